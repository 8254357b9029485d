/*
 * Supplies RemoveMembersFromGroup instances to Dagger. The factory holds a members injector plus
 * providers for a CloudUserDataRepository, a ThreadExecutor and a PostExecutionThread. Each call
 * to get asks every provider for a value, passes the three values to the RemoveMembersFromGroup
 * constructor in that order, and then hands the new object to the members injector. create is a
 * static shortcut to the constructor, and nothing is cached between calls.
 */
package com.dranorex.app.domain.interactor.user;

import com.dranorex.app.data.repository.user.CloudUserDataRepository;
import com.dranorex.app.domain.executor.PostExecutionThread;
import com.dranorex.app.domain.executor.ThreadExecutor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RemoveMembersFromGroup_Factory implements Factory<RemoveMembersFromGroup> {
  private final MembersInjector<RemoveMembersFromGroup> removeMembersFromGroupMembersInjector;

  private final Provider<CloudUserDataRepository> userDataRepositoryProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public RemoveMembersFromGroup_Factory(
      MembersInjector<RemoveMembersFromGroup> removeMembersFromGroupMembersInjector,
      Provider<CloudUserDataRepository> userDataRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Each assert rejects a null argument only when the JVM has assertions enabled. When they are
    // disabled, a null provider is stored and causes a NullPointerException as soon as get calls
    // it.
    assert removeMembersFromGroupMembersInjector != null;
    this.removeMembersFromGroupMembersInjector = removeMembersFromGroupMembersInjector;
    assert userDataRepositoryProvider != null;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public RemoveMembersFromGroup get() {
    // A new RemoveMembersFromGroup is built on every call, so any state one caller gives it stays
    // with that caller's instance. Members injection runs after the constructor has finished.
    return MembersInjectors.injectMembers(
        removeMembersFromGroupMembersInjector,
        new RemoveMembersFromGroup(
            userDataRepositoryProvider.get(),
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get()));
  }

  public static Factory<RemoveMembersFromGroup> create(
      MembersInjector<RemoveMembersFromGroup> removeMembersFromGroupMembersInjector,
      Provider<CloudUserDataRepository> userDataRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new RemoveMembersFromGroup_Factory(
        removeMembersFromGroupMembersInjector,
        userDataRepositoryProvider,
        threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
