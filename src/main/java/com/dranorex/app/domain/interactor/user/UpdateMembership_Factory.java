/*
 * Supplies UpdateMembership instances to Dagger. It holds a members injector plus providers for a
 * CloudUserDataRepository, a ThreadExecutor and a PostExecutionThread. Each call to get requests a
 * value from every provider, builds a new UpdateMembership with the three values in that order,
 * and passes it through the members injector before returning it. create is a static shortcut to
 * the constructor, and no instance is kept between calls.
 */
package com.dranorex.app.domain.interactor.user;

import com.dranorex.app.data.repository.user.CloudUserDataRepository;
import com.dranorex.app.domain.executor.PostExecutionThread;
import com.dranorex.app.domain.executor.ThreadExecutor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class UpdateMembership_Factory implements Factory<UpdateMembership> {
  private final MembersInjector<UpdateMembership> updateMembershipMembersInjector;

  private final Provider<CloudUserDataRepository> userDataRepositoryProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public UpdateMembership_Factory(
      MembersInjector<UpdateMembership> updateMembershipMembersInjector,
      Provider<CloudUserDataRepository> userDataRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // The asserts catch null arguments only when the JVM runs with assertions enabled. Otherwise a
    // null provider is stored and throws a NullPointerException at its first use in get.
    assert updateMembershipMembersInjector != null;
    this.updateMembershipMembersInjector = updateMembershipMembersInjector;
    assert userDataRepositoryProvider != null;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public UpdateMembership get() {
    // Each call yields a separate instance, so state set on one UpdateMembership never affects
    // another. Members injection follows construction.
    return MembersInjectors.injectMembers(
        updateMembershipMembersInjector,
        new UpdateMembership(
            userDataRepositoryProvider.get(),
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get()));
  }

  public static Factory<UpdateMembership> create(
      MembersInjector<UpdateMembership> updateMembershipMembersInjector,
      Provider<CloudUserDataRepository> userDataRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new UpdateMembership_Factory(
        updateMembershipMembersInjector,
        userDataRepositoryProvider,
        threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
