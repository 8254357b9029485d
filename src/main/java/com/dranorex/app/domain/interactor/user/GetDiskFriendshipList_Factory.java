/*
 * Produces GetDiskFriendshipList use cases for the injector. On each get() it reads a disk user
 * repository and a post-execution thread from the providers fixed at construction and calls the
 * use case constructor with them. It then applies the members injector to that object before
 * returning it.
 */
package com.dranorex.app.domain.interactor.user;

import com.dranorex.app.data.repository.user.DiskUserDataRepository;
import com.dranorex.app.domain.executor.PostExecutionThread;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GetDiskFriendshipList_Factory implements Factory<GetDiskFriendshipList> {
  private final MembersInjector<GetDiskFriendshipList> getDiskFriendshipListMembersInjector;
  private final Provider<DiskUserDataRepository> userRepositoryProvider;
  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public GetDiskFriendshipList_Factory(
      MembersInjector<GetDiskFriendshipList> getDiskFriendshipListMembersInjector,
      Provider<DiskUserDataRepository> userRepositoryProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Null checks that hold only under enabled assertions; without them a null provider is kept
    // and fails with a NullPointerException when get() first uses it.
    assert getDiskFriendshipListMembersInjector != null;
    this.getDiskFriendshipListMembersInjector = getDiskFriendshipListMembersInjector;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public GetDiskFriendshipList get() {
    // A new GetDiskFriendshipList is built per call, never reused. Arguments are evaluated left to
    // right, repository first, and member injection follows construction, so injected members are
    // not yet set inside the constructor.
    return MembersInjectors.injectMembers(
        getDiskFriendshipListMembersInjector,
        new GetDiskFriendshipList(
            userRepositoryProvider.get(), postExecutionThreadProvider.get()));
  }

  /**
   * Static shortcut for the constructor that exposes the result only as a Factory.
   */
  public static Factory<GetDiskFriendshipList> create(
      MembersInjector<GetDiskFriendshipList> getDiskFriendshipListMembersInjector,
      Provider<DiskUserDataRepository> userRepositoryProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new GetDiskFriendshipList_Factory(getDiskFriendshipListMembersInjector,
        userRepositoryProvider, postExecutionThreadProvider);
  }
}
