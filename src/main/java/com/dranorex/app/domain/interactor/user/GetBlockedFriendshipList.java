package com.dranorex.app.domain.interactor.user;

import com.dranorex.app.data.repository.user.DiskUserDataRepository;
import com.dranorex.app.domain.executor.PostExecutionThread;
import com.dranorex.app.domain.interactor.common.UseCaseDisk;

import javax.inject.Inject;

import rx.Observable;

/**
 * This class is an implementation of [UseCase] that represents a use case for get blocked
 * friendships from the user repository.
 */
public class GetBlockedFriendshipList extends UseCaseDisk {

  /**
   * The field is typed as the interface, but the injected constructor accepts only
   * DiskUserDataRepository, so this use case always reads from disk.
   */
  private UserRepository userRepository;

  /**
   * Constructor of the class.
   * @param userRepository {@link UserRepository}.
   * @param postExecutionThread {@link PostExecutionThread}.
   */
  @Inject public GetBlockedFriendshipList(DiskUserDataRepository userRepository,
      PostExecutionThread postExecutionThread) {
    super(postExecutionThread);
    this.userRepository = userRepository;
  }

  /**
   * Nothing has to be prepared first. Each build asks the repository again and returns a raw,
   * untyped Observable.
   */
  @Override protected Observable buildUseCaseObservable() {
    return this.userRepository.getBlockedFriendshipList();
  }
}
