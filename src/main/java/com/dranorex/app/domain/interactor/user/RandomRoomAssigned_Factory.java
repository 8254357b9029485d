/*
 * Supplies RandomRoomAssigned instances to Dagger. Unlike the other factories here, it draws a
 * DiskUserDataRepository rather than the cloud one. Each call to get obtains the repository and
 * both executors from their providers, builds a fresh RandomRoomAssigned, and passes it through
 * the members injector before returning it. create only forwards to the constructor.
 */
package com.dranorex.app.domain.interactor.user;

import com.dranorex.app.data.repository.user.DiskUserDataRepository;
import com.dranorex.app.domain.executor.PostExecutionThread;
import com.dranorex.app.domain.executor.ThreadExecutor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RandomRoomAssigned_Factory implements Factory<RandomRoomAssigned> {
  private final MembersInjector<RandomRoomAssigned> randomRoomAssignedMembersInjector;

  private final Provider<DiskUserDataRepository> userRepositoryProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public RandomRoomAssigned_Factory(
      MembersInjector<RandomRoomAssigned> randomRoomAssignedMembersInjector,
      Provider<DiskUserDataRepository> userRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // The asserts check for null only under enabled assertions. Otherwise a null provider surfaces
    // as a NullPointerException on the first get.
    assert randomRoomAssignedMembersInjector != null;
    this.randomRoomAssignedMembersInjector = randomRoomAssignedMembersInjector;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public RandomRoomAssigned get() {
    // A new object is built on every call, so callers never share one instance through this
    // factory. The argument order follows the RandomRoomAssigned constructor, and the members
    // injector sees the object only after construction.
    return MembersInjectors.injectMembers(
        randomRoomAssignedMembersInjector,
        new RandomRoomAssigned(
            userRepositoryProvider.get(),
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get()));
  }

  public static Factory<RandomRoomAssigned> create(
      MembersInjector<RandomRoomAssigned> randomRoomAssignedMembersInjector,
      Provider<DiskUserDataRepository> userRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new RandomRoomAssigned_Factory(
        randomRoomAssignedMembersInjector,
        userRepositoryProvider,
        threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
