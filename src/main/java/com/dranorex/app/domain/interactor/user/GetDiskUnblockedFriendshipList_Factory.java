/*
 * Hands out GetDiskUnblockedFriendshipList use cases. Every get() pulls a disk user repository and
 * a post-execution thread from the two providers and constructs the use case from them. It then
 * runs the stored members injector on the object and returns it. All three references are final
 * and set once in the constructor.
 */
package com.dranorex.app.domain.interactor.user;

import com.dranorex.app.data.repository.user.DiskUserDataRepository;
import com.dranorex.app.domain.executor.PostExecutionThread;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GetDiskUnblockedFriendshipList_Factory implements Factory<GetDiskUnblockedFriendshipList> {
  private final MembersInjector<GetDiskUnblockedFriendshipList> getDiskUnblockedFriendshipListMembersInjector;
  private final Provider<DiskUserDataRepository> userRepositoryProvider;
  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public GetDiskUnblockedFriendshipList_Factory(
      MembersInjector<GetDiskUnblockedFriendshipList> getDiskUnblockedFriendshipListMembersInjector,
      Provider<DiskUserDataRepository> userRepositoryProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Effective only when the JVM runs with assertions on; otherwise nulls pass through and the
    // first get() that calls a missing provider throws a NullPointerException.
    assert getDiskUnblockedFriendshipListMembersInjector != null;
    this.getDiskUnblockedFriendshipListMembersInjector = getDiskUnblockedFriendshipListMembersInjector;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public GetDiskUnblockedFriendshipList get() {
    // No instance is cached, so every call yields a distinct object. The repository is fetched
    // before the post-execution thread because arguments are evaluated left to right. Member
    // injection is applied after construction and before the caller sees the object.
    return MembersInjectors.injectMembers(
        getDiskUnblockedFriendshipListMembersInjector,
        new GetDiskUnblockedFriendshipList(
            userRepositoryProvider.get(), postExecutionThreadProvider.get()));
  }

  /**
   * Same result as the public constructor, returned as the Factory interface so callers depend
   * only on get().
   */
  public static Factory<GetDiskUnblockedFriendshipList> create(
      MembersInjector<GetDiskUnblockedFriendshipList> getDiskUnblockedFriendshipListMembersInjector,
      Provider<DiskUserDataRepository> userRepositoryProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new GetDiskUnblockedFriendshipList_Factory(getDiskUnblockedFriendshipListMembersInjector,
        userRepositoryProvider, postExecutionThreadProvider);
  }
}
