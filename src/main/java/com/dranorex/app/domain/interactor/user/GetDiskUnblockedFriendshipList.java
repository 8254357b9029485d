package com.dranorex.app.domain.interactor.user;

import com.dranorex.app.data.repository.user.DiskUserDataRepository;
import com.dranorex.app.domain.executor.PostExecutionThread;
import com.dranorex.app.domain.interactor.common.UseCaseDisk;

import javax.inject.Inject;

import rx.Observable;

/**
 * This class is an implementation of [UseCase] that represents a use case for get unblocked
 * friendships from the user repository.
 */
public class GetDiskUnblockedFriendshipList extends UseCaseDisk {

  /**
   * The field is typed as the interface, but it always holds a DiskUserDataRepository, because
   * that is the only type the injected constructor accepts.
   */
  private UserRepository userRepository;

  /**
   * Constructor of the class.
   * @param userRepository {@link UserRepository}.
   * @param postExecutionThread {@link PostExecutionThread}.
   */
  @Inject public GetDiskUnblockedFriendshipList(DiskUserDataRepository userRepository,
      PostExecutionThread postExecutionThread) {
    super(postExecutionThread);
    this.userRepository = userRepository;
  }

  /**
   * Needs no prior setup. Every build returns a new unblockedFriendships() observable from the
   * repository, with no element type.
   */
  @Override protected Observable buildUseCaseObservable() {
    return this.userRepository.unblockedFriendships();
  }
}
