package com.dranorex.app.domain.interactor.user;

import com.dranorex.app.data.repository.user.DiskUserDataRepository;
import com.dranorex.app.domain.executor.PostExecutionThread;
import com.dranorex.app.domain.interactor.common.UseCaseDisk;

import javax.inject.Inject;

import rx.Observable;

/**
 * This class is an implementation of [UseCase] that represents a use case for get friendships from
 * the user repository.
 */
public class GetDiskFriendshipList extends UseCaseDisk {

  /**
   * The field is held as UserRepository but is always the disk implementation, since the injected
   * constructor takes only DiskUserDataRepository.
   */
  private UserRepository userRepository;

  /**
   * Constructor of the class.
   * @param userRepository {@link UserRepository}.
   * @param postExecutionThread {@link PostExecutionThread}.
   */
  @Inject public GetDiskFriendshipList(DiskUserDataRepository userRepository,
      PostExecutionThread postExecutionThread) {
    super(postExecutionThread);
    this.userRepository = userRepository;
  }

  /**
   * No setup call is needed. Each build returns a fresh, untyped friendships() observable from the
   * repository.
   */
  @Override protected Observable buildUseCaseObservable() {
    return this.userRepository.friendships();
  }
}
