/*
 * Supplies RoomAcceptRandom instances to Dagger. It keeps a members injector and providers for a
 * CloudUserDataRepository, a ThreadExecutor and a PostExecutionThread. On each call to get, it
 * fetches one value from each provider, constructs a RoomAcceptRandom with them in that order, and
 * returns the object after the members injector has processed it. create simply forwards its
 * arguments to the constructor.
 */
package com.dranorex.app.domain.interactor.user;

import com.dranorex.app.data.repository.user.CloudUserDataRepository;
import com.dranorex.app.domain.executor.PostExecutionThread;
import com.dranorex.app.domain.executor.ThreadExecutor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RoomAcceptRandom_Factory implements Factory<RoomAcceptRandom> {
  private final MembersInjector<RoomAcceptRandom> roomAcceptRandomMembersInjector;

  private final Provider<CloudUserDataRepository> userRepositoryProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public RoomAcceptRandom_Factory(
      MembersInjector<RoomAcceptRandom> roomAcceptRandomMembersInjector,
      Provider<CloudUserDataRepository> userRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // These null checks run only with assertions enabled. Otherwise a null provider is accepted
    // here and throws a NullPointerException later inside get.
    assert roomAcceptRandomMembersInjector != null;
    this.roomAcceptRandomMembersInjector = roomAcceptRandomMembersInjector;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public RoomAcceptRandom get() {
    // The factory builds a fresh object on every call instead of caching one, and constructor
    // injection finishes before members injection starts.
    return MembersInjectors.injectMembers(
        roomAcceptRandomMembersInjector,
        new RoomAcceptRandom(
            userRepositoryProvider.get(),
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get()));
  }

  public static Factory<RoomAcceptRandom> create(
      MembersInjector<RoomAcceptRandom> roomAcceptRandomMembersInjector,
      Provider<CloudUserDataRepository> userRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new RoomAcceptRandom_Factory(
        roomAcceptRandomMembersInjector,
        userRepositoryProvider,
        threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
