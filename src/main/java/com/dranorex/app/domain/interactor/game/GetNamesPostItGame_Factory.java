/*
 * Builds GetNamesPostItGame objects for Dagger. Each get() call pulls one value from the game
 * repository provider, one from the thread executor provider and one from the post-execution
 * thread provider, passes them to the constructor, and then hands the new object to the members
 * injector before returning it. The static create method wires in the four collaborators. After
 * construction they sit in final fields, so the factory keeps no other state.
 */
package com.dranorex.app.domain.interactor.game;

import com.dranorex.app.data.repository.game.CloudGameDataRepository;
import com.dranorex.app.domain.executor.PostExecutionThread;
import com.dranorex.app.domain.executor.ThreadExecutor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GetNamesPostItGame_Factory implements Factory<GetNamesPostItGame> {
  /**
   * Applies field or method injection after the constructor has run, which is why get() builds the
   * object first and injects second.
   */
  private final MembersInjector<GetNamesPostItGame> getNamesPostItGameMembersInjector;

  private final Provider<CloudGameDataRepository> gameRepositoryProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public GetNamesPostItGame_Factory(
      MembersInjector<GetNamesPostItGame> getNamesPostItGameMembersInjector,
      Provider<CloudGameDataRepository> gameRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null is stored here
    // and fails with a NullPointerException once get() dereferences it.
    assert getNamesPostItGameMembersInjector != null;
    this.getNamesPostItGameMembersInjector = getNamesPostItGameMembersInjector;
    assert gameRepositoryProvider != null;
    this.gameRepositoryProvider = gameRepositoryProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public GetNamesPostItGame get() {
    // Nothing is cached, so two calls return two distinct objects, and every provider is asked
    // again on each call.
    return MembersInjectors.injectMembers(
        getNamesPostItGameMembersInjector,
        new GetNamesPostItGame(
            gameRepositoryProvider.get(),
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get()));
  }

  /**
   * Does the same as calling the constructor, but returns the result typed as the Factory
   * interface.
   */
  public static Factory<GetNamesPostItGame> create(
      MembersInjector<GetNamesPostItGame> getNamesPostItGameMembersInjector,
      Provider<CloudGameDataRepository> gameRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new GetNamesPostItGame_Factory(
        getNamesPostItGameMembersInjector,
        gameRepositoryProvider,
        threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
