/*
 * Creates GetBlockedFriendshipList use cases on request. get() takes a disk user repository and a
 * post-execution thread from the providers kept here and constructs the use case with them. It
 * then passes the object through the members injector and returns it. No thread executor is
 * involved, because the use case's constructor takes only these two values.
 */
package com.dranorex.app.domain.interactor.user;

import com.dranorex.app.data.repository.user.DiskUserDataRepository;
import com.dranorex.app.domain.executor.PostExecutionThread;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GetBlockedFriendshipList_Factory implements Factory<GetBlockedFriendshipList> {
  private final MembersInjector<GetBlockedFriendshipList> getBlockedFriendshipListMembersInjector;
  private final Provider<DiskUserDataRepository> userRepositoryProvider;
  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public GetBlockedFriendshipList_Factory(
      MembersInjector<GetBlockedFriendshipList> getBlockedFriendshipListMembersInjector,
      Provider<DiskUserDataRepository> userRepositoryProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // With assertions disabled these checks do nothing, so a null provider shows up later as a
    // NullPointerException when get() dereferences it.
    assert getBlockedFriendshipListMembersInjector != null;
    this.getBlockedFriendshipListMembersInjector = getBlockedFriendshipListMembersInjector;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public GetBlockedFriendshipList get() {
    // Each call returns a new use case, so two callers never share one instance. The repository
    // provider is queried first, then the thread provider, and field injection runs last on the
    // constructed object.
    return MembersInjectors.injectMembers(
        getBlockedFriendshipListMembersInjector,
        new GetBlockedFriendshipList(
            userRepositoryProvider.get(), postExecutionThreadProvider.get()));
  }

  /**
   * Equivalent to calling the constructor directly; it returns the factory through its Factory
   * interface type.
   */
  public static Factory<GetBlockedFriendshipList> create(
      MembersInjector<GetBlockedFriendshipList> getBlockedFriendshipListMembersInjector,
      Provider<DiskUserDataRepository> userRepositoryProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new GetBlockedFriendshipList_Factory(getBlockedFriendshipListMembersInjector,
        userRepositoryProvider, postExecutionThreadProvider);
  }
}
