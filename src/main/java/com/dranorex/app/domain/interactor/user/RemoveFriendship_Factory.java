/*
 * Supplies RemoveFriendship instances to Dagger. Each call to get takes a CloudUserDataRepository
 * and the two executors from their providers, calls the RemoveFriendship constructor, and then
 * applies the members injector to the new object. create wraps the constructor for static use.
 * Because get never caches, each caller gets its own instance, and a friendship id set on one does
 * not affect another.
 */
package com.dranorex.app.domain.interactor.user;

import com.dranorex.app.data.repository.user.CloudUserDataRepository;
import com.dranorex.app.domain.executor.PostExecutionThread;
import com.dranorex.app.domain.executor.ThreadExecutor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RemoveFriendship_Factory implements Factory<RemoveFriendship> {
  private final MembersInjector<RemoveFriendship> removeFriendshipMembersInjector;

  private final Provider<CloudUserDataRepository> userRepositoryProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public RemoveFriendship_Factory(
      MembersInjector<RemoveFriendship> removeFriendshipMembersInjector,
      Provider<CloudUserDataRepository> userRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Null checks run only when assertions are enabled. In a normal run, a null provider is kept
    // and fails with a NullPointerException when get dereferences it.
    assert removeFriendshipMembersInjector != null;
    this.removeFriendshipMembersInjector = removeFriendshipMembersInjector;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public RemoveFriendship get() {
    // The providers are called in the constructor's parameter order, and members injection follows
    // construction, so it can rely on the constructor fields being set.
    return MembersInjectors.injectMembers(
        removeFriendshipMembersInjector,
        new RemoveFriendship(
            userRepositoryProvider.get(),
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get()));
  }

  public static Factory<RemoveFriendship> create(
      MembersInjector<RemoveFriendship> removeFriendshipMembersInjector,
      Provider<CloudUserDataRepository> userRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new RemoveFriendship_Factory(
        removeFriendshipMembersInjector,
        userRepositoryProvider,
        threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
