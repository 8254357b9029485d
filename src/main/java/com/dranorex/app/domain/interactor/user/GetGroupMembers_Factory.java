/*
 * Builds GetGroupMembers use cases on demand. Each get() asks three providers for a cloud user
 * repository, a thread executor and a post-execution thread, and constructs the use case with
 * them. It then applies the members injector. The new object has no group id set, so callers must
 * prepare it before its observable is built.
 */
package com.dranorex.app.domain.interactor.user;

import com.dranorex.app.data.repository.user.CloudUserDataRepository;
import com.dranorex.app.domain.executor.PostExecutionThread;
import com.dranorex.app.domain.executor.ThreadExecutor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GetGroupMembers_Factory implements Factory<GetGroupMembers> {
  private final MembersInjector<GetGroupMembers> getGroupMembersMembersInjector;
  private final Provider<CloudUserDataRepository> userDataRepositoryProvider;
  private final Provider<ThreadExecutor> threadExecutorProvider;
  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public GetGroupMembers_Factory(
      MembersInjector<GetGroupMembers> getGroupMembersMembersInjector,
      Provider<CloudUserDataRepository> userDataRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // With assertions off these checks are inert; a null provider then fails with a
    // NullPointerException at the first get() that dereferences it.
    assert getGroupMembersMembersInjector != null;
    this.getGroupMembersMembersInjector = getGroupMembersMembersInjector;
    assert userDataRepositoryProvider != null;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public GetGroupMembers get() {
    // A new instance per call keeps the group id state of one caller apart from another's.
    // Providers are evaluated left to right, repository first, and injected members are filled in
    // only after the constructor returns.
    return MembersInjectors.injectMembers(
        getGroupMembersMembersInjector,
        new GetGroupMembers(
            userDataRepositoryProvider.get(),
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get()));
  }

  /**
   * Behaves like the constructor but presents the result through the Factory interface.
   */
  public static Factory<GetGroupMembers> create(
      MembersInjector<GetGroupMembers> getGroupMembersMembersInjector,
      Provider<CloudUserDataRepository> userDataRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new GetGroupMembers_Factory(
        getGroupMembersMembersInjector,
        userDataRepositoryProvider,
        threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
