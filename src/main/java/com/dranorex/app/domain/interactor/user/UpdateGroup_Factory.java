/*
 * Supplies UpdateGroup instances to Dagger. The factory stores a members injector and providers
 * for a CloudUserDataRepository, a ThreadExecutor and a PostExecutionThread. Each call to get
 * draws one value from each provider, passes them in that order to the UpdateGroup constructor,
 * and returns the object after members injection. create just forwards to the constructor.
 */
package com.dranorex.app.domain.interactor.user;

import com.dranorex.app.data.repository.user.CloudUserDataRepository;
import com.dranorex.app.domain.executor.PostExecutionThread;
import com.dranorex.app.domain.executor.ThreadExecutor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class UpdateGroup_Factory implements Factory<UpdateGroup> {
  private final MembersInjector<UpdateGroup> updateGroupMembersInjector;

  private final Provider<CloudUserDataRepository> userDataRepositoryProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public UpdateGroup_Factory(
      MembersInjector<UpdateGroup> updateGroupMembersInjector,
      Provider<CloudUserDataRepository> userDataRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Null arguments are rejected here only when assertions are enabled. Otherwise the null is
    // stored and fails with a NullPointerException once get runs.
    assert updateGroupMembersInjector != null;
    this.updateGroupMembersInjector = updateGroupMembersInjector;
    assert userDataRepositoryProvider != null;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public UpdateGroup get() {
    // A fresh UpdateGroup is constructed on every call rather than reused, and the members
    // injector receives the object only after its constructor has completed.
    return MembersInjectors.injectMembers(
        updateGroupMembersInjector,
        new UpdateGroup(
            userDataRepositoryProvider.get(),
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get()));
  }

  public static Factory<UpdateGroup> create(
      MembersInjector<UpdateGroup> updateGroupMembersInjector,
      Provider<CloudUserDataRepository> userDataRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new UpdateGroup_Factory(
        updateGroupMembersInjector,
        userDataRepositoryProvider,
        threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
