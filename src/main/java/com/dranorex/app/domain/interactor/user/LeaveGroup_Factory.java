/*
 * Supplies LeaveGroup instances to Dagger. Each call to get pulls a repository and the two
 * executors from their providers, builds a new LeaveGroup from them, and then runs the members
 * injector on it before returning it. create is a static shortcut to the constructor. Nothing is
 * cached, so every get returns a separate object with its own membership id.
 */
package com.dranorex.app.domain.interactor.user;

import com.dranorex.app.data.repository.user.CloudUserDataRepository;
import com.dranorex.app.domain.executor.PostExecutionThread;
import com.dranorex.app.domain.executor.ThreadExecutor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LeaveGroup_Factory implements Factory<LeaveGroup> {
  private final MembersInjector<LeaveGroup> leaveGroupMembersInjector;

  private final Provider<CloudUserDataRepository> userDataRepositoryProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public LeaveGroup_Factory(
      MembersInjector<LeaveGroup> leaveGroupMembersInjector,
      Provider<CloudUserDataRepository> userDataRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // These asserts stop null arguments only when the JVM runs with assertions enabled. Without
    // them, a null provider is stored and throws a NullPointerException once get calls it.
    assert leaveGroupMembersInjector != null;
    this.leaveGroupMembersInjector = leaveGroupMembersInjector;
    assert userDataRepositoryProvider != null;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public LeaveGroup get() {
    // Constructor injection comes first and members injection second, so injected fields land on
    // an object that is already built. The provider order must match the LeaveGroup constructor's
    // parameters: repository, thread executor, post-execution thread.
    return MembersInjectors.injectMembers(
        leaveGroupMembersInjector,
        new LeaveGroup(
            userDataRepositoryProvider.get(),
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get()));
  }

  public static Factory<LeaveGroup> create(
      MembersInjector<LeaveGroup> leaveGroupMembersInjector,
      Provider<CloudUserDataRepository> userDataRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new LeaveGroup_Factory(
        leaveGroupMembersInjector,
        userDataRepositoryProvider,
        threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
