/*
 * Supplies CreateMembership objects for Dagger. get() fetches the user repository, thread executor
 * and post-execution thread from their providers and builds the use case from them. The members
 * injector runs on the result before it is returned. The factory's four dependencies are fixed
 * once in the constructor, and no object is cached, so each get() returns a new instance.
 */
package com.dranorex.app.domain.interactor.user;

import com.dranorex.app.data.repository.user.CloudUserDataRepository;
import com.dranorex.app.domain.executor.PostExecutionThread;
import com.dranorex.app.domain.executor.ThreadExecutor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CreateMembership_Factory implements Factory<CreateMembership> {
  /**
   * Supplies the post-construction injection step that get() applies to every instance.
   */
  private final MembersInjector<CreateMembership> createMembershipMembersInjector;

  /**
   * Queried afresh on each get(), so the repository passed in depends on the provider rather than
   * on this factory.
   */
  private final Provider<CloudUserDataRepository> userRepositoryProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public CreateMembership_Factory(
      MembersInjector<CreateMembership> createMembershipMembersInjector,
      Provider<CloudUserDataRepository> userRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // These asserts only run with assertions enabled. Otherwise a null is stored and fails at its
    // first use in get().
    assert createMembershipMembersInjector != null;
    this.createMembershipMembersInjector = createMembershipMembersInjector;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public CreateMembership get() {
    // The object is fully constructed before injection, and the call returns the injected object
    // itself.
    return MembersInjectors.injectMembers(
        createMembershipMembersInjector,
        new CreateMembership(
            userRepositoryProvider.get(),
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get()));
  }

  /**
   * Static equivalent of the constructor.
   */
  public static Factory<CreateMembership> create(
      MembersInjector<CreateMembership> createMembershipMembersInjector,
      Provider<CloudUserDataRepository> userRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new CreateMembership_Factory(
        createMembershipMembersInjector,
        userRepositoryProvider,
        threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
