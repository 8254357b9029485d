/*
 * Supplies UpdateFriendship instances to Dagger. Each call to get pulls a CloudUserDataRepository
 * and both executors from their providers, constructs a new UpdateFriendship, and runs the members
 * injector on it before returning. create is a static wrapper that just calls the constructor.
 * Because no instance is cached, the friendship id and value list prepared on one object are never
 * shared with another caller.
 */
package com.dranorex.app.domain.interactor.user;

import com.dranorex.app.data.repository.user.CloudUserDataRepository;
import com.dranorex.app.domain.executor.PostExecutionThread;
import com.dranorex.app.domain.executor.ThreadExecutor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class UpdateFriendship_Factory implements Factory<UpdateFriendship> {
  private final MembersInjector<UpdateFriendship> updateFriendshipMembersInjector;

  private final Provider<CloudUserDataRepository> userDataRepositoryProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public UpdateFriendship_Factory(
      MembersInjector<UpdateFriendship> updateFriendshipMembersInjector,
      Provider<CloudUserDataRepository> userDataRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // The asserts guard against null only when assertions are enabled. Without them, a null
    // provider is stored and throws a NullPointerException when get calls it.
    assert updateFriendshipMembersInjector != null;
    this.updateFriendshipMembersInjector = updateFriendshipMembersInjector;
    assert userDataRepositoryProvider != null;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public UpdateFriendship get() {
    // The providers are invoked in the order of the UpdateFriendship constructor's parameters, and
    // members injection happens only after construction.
    return MembersInjectors.injectMembers(
        updateFriendshipMembersInjector,
        new UpdateFriendship(
            userDataRepositoryProvider.get(),
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get()));
  }

  public static Factory<UpdateFriendship> create(
      MembersInjector<UpdateFriendship> updateFriendshipMembersInjector,
      Provider<CloudUserDataRepository> userDataRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new UpdateFriendship_Factory(
        updateFriendshipMembersInjector,
        userDataRepositoryProvider,
        threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
