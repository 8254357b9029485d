/*
 * Makes CreateFriendships objects for Dagger. Its three providers supply the user repository,
 * thread executor and post-execution thread, which get() feeds into the constructor in that order.
 * The members injector then processes the new object, and that processed object is returned. Every
 * get() builds a new instance, and the factory itself never changes after construction.
 */
package com.dranorex.app.domain.interactor.user;

import com.dranorex.app.data.repository.user.CloudUserDataRepository;
import com.dranorex.app.domain.executor.PostExecutionThread;
import com.dranorex.app.domain.executor.ThreadExecutor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CreateFriendships_Factory implements Factory<CreateFriendships> {
  /**
   * Finishes each new CreateFriendships object after its constructor returns.
   */
  private final MembersInjector<CreateFriendships> createFriendshipsMembersInjector;

  private final Provider<CloudUserDataRepository> userRepositoryProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public CreateFriendships_Factory(
      MembersInjector<CreateFriendships> createFriendshipsMembersInjector,
      Provider<CloudUserDataRepository> userRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Guards against null only when assertions are on. A null that slips through fails later,
    // inside get().
    assert createFriendshipsMembersInjector != null;
    this.createFriendshipsMembersInjector = createFriendshipsMembersInjector;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public CreateFriendships get() {
    // One provider lookup per dependency per call, with no reuse between calls at this level.
    return MembersInjectors.injectMembers(
        createFriendshipsMembersInjector,
        new CreateFriendships(
            userRepositoryProvider.get(),
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get()));
  }

  /**
   * Returns a new factory built from exactly the given injector and providers.
   */
  public static Factory<CreateFriendships> create(
      MembersInjector<CreateFriendships> createFriendshipsMembersInjector,
      Provider<CloudUserDataRepository> userRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new CreateFriendships_Factory(
        createFriendshipsMembersInjector,
        userRepositoryProvider,
        threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
