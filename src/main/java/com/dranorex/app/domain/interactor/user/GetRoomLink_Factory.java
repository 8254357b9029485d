/*
 * Produces GetRoomLink objects for dependency injection. Each get() obtains a cloud user
 * repository, a thread executor and a post-execution thread from the stored providers and passes
 * them to the GetRoomLink constructor in that order. It then runs the members injector on the
 * result before returning it.
 */
package com.dranorex.app.domain.interactor.user;

import com.dranorex.app.data.repository.user.CloudUserDataRepository;
import com.dranorex.app.domain.executor.PostExecutionThread;
import com.dranorex.app.domain.executor.ThreadExecutor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GetRoomLink_Factory implements Factory<GetRoomLink> {
  private final MembersInjector<GetRoomLink> getRoomLinkMembersInjector;
  private final Provider<CloudUserDataRepository> userRepositoryProvider;
  private final Provider<ThreadExecutor> threadExecutorProvider;
  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public GetRoomLink_Factory(
      MembersInjector<GetRoomLink> getRoomLinkMembersInjector,
      Provider<CloudUserDataRepository> userRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Active only with JVM assertions enabled; otherwise a null provider is accepted here and
    // breaks with a NullPointerException when get() first calls it.
    assert getRoomLinkMembersInjector != null;
    this.getRoomLinkMembersInjector = getRoomLinkMembersInjector;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public GetRoomLink get() {
    // Creates a fresh object every time rather than caching one. Arguments are evaluated left to
    // right, so the repository provider is called first, and member injection follows
    // construction.
    return MembersInjectors.injectMembers(
        getRoomLinkMembersInjector,
        new GetRoomLink(
            userRepositoryProvider.get(),
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get()));
  }

  /**
   * Static helper equal to calling the constructor, typed as Factory so callers rely only on
   * get().
   */
  public static Factory<GetRoomLink> create(
      MembersInjector<GetRoomLink> getRoomLinkMembersInjector,
      Provider<CloudUserDataRepository> userRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new GetRoomLink_Factory(
        getRoomLinkMembersInjector,
        userRepositoryProvider,
        threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
