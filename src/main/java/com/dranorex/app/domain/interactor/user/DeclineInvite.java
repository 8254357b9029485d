/*
 * Sends an invite decline as a use case. prepare records the room id, and buildUseCaseObservable
 * passes it to declineInvite on the repository.
 */
package com.dranorex.app.domain.interactor.user;

import com.dranorex.app.data.repository.user.CloudUserDataRepository;
import com.dranorex.app.domain.executor.PostExecutionThread;
import com.dranorex.app.domain.executor.ThreadExecutor;
import com.dranorex.app.domain.interactor.common.UseCase;

import javax.inject.Inject;

import rx.Observable;

public class DeclineInvite extends UseCase {
  private UserRepository userRepository;
  /**
   * Null until prepare runs. Calling prepare again replaces it, so the latest id wins.
   */
  private String roomId;

  @Inject DeclineInvite(CloudUserDataRepository userRepository, ThreadExecutor executor, PostExecutionThread thread) {
    super(executor, thread);
    this.userRepository = userRepository;
  }

  public void prepare(String roomId) {
    this.roomId = roomId;
  }

  @Override protected Observable buildUseCaseObservable() {
    return userRepository.declineInvite(roomId);
  }
}
