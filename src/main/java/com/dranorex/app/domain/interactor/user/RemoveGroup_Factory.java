/*
 * Supplies RemoveGroup instances to Dagger. Each call to get obtains a CloudUserDataRepository and
 * both executors from their providers, constructs a fresh RemoveGroup, and runs the members
 * injector on it before returning. create is a static wrapper around the constructor. No instance
 * is reused, so the group id set on one object never leaks into another.
 */
package com.dranorex.app.domain.interactor.user;

import com.dranorex.app.data.repository.user.CloudUserDataRepository;
import com.dranorex.app.domain.executor.PostExecutionThread;
import com.dranorex.app.domain.executor.ThreadExecutor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RemoveGroup_Factory implements Factory<RemoveGroup> {
  private final MembersInjector<RemoveGroup> removeGroupMembersInjector;

  private final Provider<CloudUserDataRepository> userDataRepositoryProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public RemoveGroup_Factory(
      MembersInjector<RemoveGroup> removeGroupMembersInjector,
      Provider<CloudUserDataRepository> userDataRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // The asserts take effect only with assertions enabled. Otherwise a null argument is stored
    // and throws a NullPointerException when get first uses it.
    assert removeGroupMembersInjector != null;
    this.removeGroupMembersInjector = removeGroupMembersInjector;
    assert userDataRepositoryProvider != null;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public RemoveGroup get() {
    // Construction happens before members injection, and the arguments follow the RemoveGroup
    // constructor order: repository, thread executor, post-execution thread.
    return MembersInjectors.injectMembers(
        removeGroupMembersInjector,
        new RemoveGroup(
            userDataRepositoryProvider.get(),
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get()));
  }

  public static Factory<RemoveGroup> create(
      MembersInjector<RemoveGroup> removeGroupMembersInjector,
      Provider<CloudUserDataRepository> userDataRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new RemoveGroup_Factory(
        removeGroupMembersInjector,
        userDataRepositoryProvider,
        threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
