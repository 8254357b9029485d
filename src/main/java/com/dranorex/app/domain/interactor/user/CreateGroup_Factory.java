/*
 * Produces CreateGroup use cases for Dagger. get() takes one value from each of three providers
 * and calls the package-private CreateGroup constructor, which works because this factory lives in
 * the same package. It then applies the members injector and returns the object. The group entity
 * is not part of construction, so callers must still call prepare on the result.
 */
package com.dranorex.app.domain.interactor.user;

import com.dranorex.app.data.repository.user.CloudUserDataRepository;
import com.dranorex.app.domain.executor.PostExecutionThread;
import com.dranorex.app.domain.executor.ThreadExecutor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CreateGroup_Factory implements Factory<CreateGroup> {
  /**
   * Applied to each CreateGroup after construction and before the object leaves get().
   */
  private final MembersInjector<CreateGroup> createGroupMembersInjector;

  private final Provider<CloudUserDataRepository> userDataRepositoryProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public CreateGroup_Factory(
      MembersInjector<CreateGroup> createGroupMembersInjector,
      Provider<CloudUserDataRepository> userDataRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Assertion-only checks. When assertions are disabled, a null provider is kept and breaks the
    // first get() call.
    assert createGroupMembersInjector != null;
    this.createGroupMembersInjector = createGroupMembersInjector;
    assert userDataRepositoryProvider != null;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public CreateGroup get() {
    // Every call builds a separate CreateGroup, so state stored by prepare on one instance does
    // not carry over to the next.
    return MembersInjectors.injectMembers(
        createGroupMembersInjector,
        new CreateGroup(
            userDataRepositoryProvider.get(),
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get()));
  }

  /**
   * Convenience constructor call returning the Factory interface type.
   */
  public static Factory<CreateGroup> create(
      MembersInjector<CreateGroup> createGroupMembersInjector,
      Provider<CloudUserDataRepository> userDataRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new CreateGroup_Factory(
        createGroupMembersInjector,
        userDataRepositoryProvider,
        threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
