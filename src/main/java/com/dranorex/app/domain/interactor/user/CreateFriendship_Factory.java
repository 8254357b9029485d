/*
 * Hands out CreateFriendship use cases through Dagger's Factory interface. A call to get() gathers
 * a user repository, a thread executor and a post-execution thread from three providers. It
 * constructs the use case from them, then lets the members injector apply any remaining injection.
 * The same injector and providers serve every call, but each call returns a freshly built object.
 */
package com.dranorex.app.domain.interactor.user;

import com.dranorex.app.data.repository.user.CloudUserDataRepository;
import com.dranorex.app.domain.executor.PostExecutionThread;
import com.dranorex.app.domain.executor.ThreadExecutor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CreateFriendship_Factory implements Factory<CreateFriendship> {
  /**
   * Kept for the whole life of the factory and applied to every object get() creates.
   */
  private final MembersInjector<CreateFriendship> createFriendshipMembersInjector;

  /**
   * Only the repository's provider is stored, so each get() may receive whatever instance the
   * provider supplies at that moment.
   */
  private final Provider<CloudUserDataRepository> userRepositoryProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public CreateFriendship_Factory(
      MembersInjector<CreateFriendship> createFriendshipMembersInjector,
      Provider<CloudUserDataRepository> userRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Null checks that apply only with assertions enabled. Without them, a null field makes get()
    // throw a NullPointerException.
    assert createFriendshipMembersInjector != null;
    this.createFriendshipMembersInjector = createFriendshipMembersInjector;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public CreateFriendship get() {
    // Construction comes first so the injector receives a complete object; injectMembers returns
    // that same object.
    return MembersInjectors.injectMembers(
        createFriendshipMembersInjector,
        new CreateFriendship(
            userRepositoryProvider.get(),
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get()));
  }

  /**
   * Thin static wrapper around the constructor.
   */
  public static Factory<CreateFriendship> create(
      MembersInjector<CreateFriendship> createFriendshipMembersInjector,
      Provider<CloudUserDataRepository> userRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new CreateFriendship_Factory(
        createFriendshipMembersInjector,
        userRepositoryProvider,
        threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
