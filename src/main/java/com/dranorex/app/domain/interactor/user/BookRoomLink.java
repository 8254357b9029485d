/*
 * Wraps one repository call as a use case. The caller stores a link id through the setter, and
 * buildUseCaseObservable forwards that id to bookRoomLink on the repository.
 */
package com.dranorex.app.domain.interactor.user;

import com.dranorex.app.data.repository.user.CloudUserDataRepository;
import com.dranorex.app.domain.executor.PostExecutionThread;
import com.dranorex.app.domain.executor.ThreadExecutor;
import com.dranorex.app.domain.interactor.common.UseCase;

import javax.inject.Inject;

import rx.Observable;

public class BookRoomLink extends UseCase {
  private UserRepository userRepository;
  /**
   * Stays null until setLinkId is called. An unset id is passed through to the repository
   * unchanged.
   */
  private String linkId;

  @Inject public BookRoomLink(CloudUserDataRepository userRepository, ThreadExecutor executor, PostExecutionThread thread) {
    super(executor, thread);
    this.userRepository = userRepository;
  }

  public void setLinkId(String linkId) {
    this.linkId = linkId;
  }

  @Override protected Observable buildUseCaseObservable() {
    return userRepository.bookRoomLink(linkId);
  }
}
