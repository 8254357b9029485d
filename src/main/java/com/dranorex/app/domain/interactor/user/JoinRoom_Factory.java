/*
 * Supplies JoinRoom use cases to the injector. get() takes a cloud user repository, a thread
 * executor and a post-execution thread from the providers, constructs the use case, and applies
 * the members injector. The returned JoinRoom has null ids and a false group flag until its setup
 * method is called.
 */
package com.dranorex.app.domain.interactor.user;

import com.dranorex.app.data.repository.user.CloudUserDataRepository;
import com.dranorex.app.domain.executor.PostExecutionThread;
import com.dranorex.app.domain.executor.ThreadExecutor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class JoinRoom_Factory implements Factory<JoinRoom> {
  private final MembersInjector<JoinRoom> joinRoomMembersInjector;
  private final Provider<CloudUserDataRepository> userRepositoryProvider;
  private final Provider<ThreadExecutor> threadExecutorProvider;
  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public JoinRoom_Factory(
      MembersInjector<JoinRoom> joinRoomMembersInjector,
      Provider<CloudUserDataRepository> userRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // These asserts take effect only under enabled assertions; otherwise a null provider is stored
    // and throws a NullPointerException when get() calls it.
    assert joinRoomMembersInjector != null;
    this.joinRoomMembersInjector = joinRoomMembersInjector;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public JoinRoom get() {
    // A new JoinRoom per call keeps each caller's setup values separate. Providers are invoked
    // left to right in argument order, and member injection comes after construction.
    return MembersInjectors.injectMembers(
        joinRoomMembersInjector,
        new JoinRoom(
            userRepositoryProvider.get(),
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get()));
  }

  /**
   * Static counterpart of the constructor that returns the object as a Factory.
   */
  public static Factory<JoinRoom> create(
      MembersInjector<JoinRoom> joinRoomMembersInjector,
      Provider<CloudUserDataRepository> userRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new JoinRoom_Factory(
        joinRoomMembersInjector,
        userRepositoryProvider,
        threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
