/*
 * Creates BuzzRoom instances whenever Dagger asks. get() reads one value from each of its three
 * providers and constructs BuzzRoom with the repository, executor and thread. It then passes the
 * result through the members injector and returns what that call returns. All fields are final and
 * set once, so the factory holds no mutable state between calls.
 */
package com.dranorex.app.domain.interactor.user;

import com.dranorex.app.data.repository.user.CloudUserDataRepository;
import com.dranorex.app.domain.executor.PostExecutionThread;
import com.dranorex.app.domain.executor.ThreadExecutor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BuzzRoom_Factory implements Factory<BuzzRoom> {
  /**
   * Invoked once per created object, after the constructor.
   */
  private final MembersInjector<BuzzRoom> buzzRoomMembersInjector;

  private final Provider<CloudUserDataRepository> userRepositoryProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public BuzzRoom_Factory(
      MembersInjector<BuzzRoom> buzzRoomMembersInjector,
      Provider<CloudUserDataRepository> userRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // With assertions disabled, a null argument is stored silently and fails only when get() uses
    // it.
    assert buzzRoomMembersInjector != null;
    this.buzzRoomMembersInjector = buzzRoomMembersInjector;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public BuzzRoom get() {
    // The providers are queried left to right in argument order, starting with the repository,
    // before any injection happens.
    return MembersInjectors.injectMembers(
        buzzRoomMembersInjector,
        new BuzzRoom(
            userRepositoryProvider.get(),
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get()));
  }

  public static Factory<BuzzRoom> create(
      MembersInjector<BuzzRoom> buzzRoomMembersInjector,
      Provider<CloudUserDataRepository> userRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Forwards directly to the constructor.
    return new BuzzRoom_Factory(
        buzzRoomMembersInjector,
        userRepositoryProvider,
        threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
