/*
 * Produces AddMembersToGroup objects on demand for Dagger. get() asks the user repository, thread
 * executor and post-execution thread providers for one value each and builds the use case with
 * them in that order. It then runs the members injector over the object before returning it.
 * Nothing is cached, so every get() yields a new object. The providers and injector are fixed at
 * construction and never replaced.
 */
package com.dranorex.app.domain.interactor.user;

import com.dranorex.app.data.repository.user.CloudUserDataRepository;
import com.dranorex.app.domain.executor.PostExecutionThread;
import com.dranorex.app.domain.executor.ThreadExecutor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AddMembersToGroup_Factory implements Factory<AddMembersToGroup> {
  /**
   * Handles injection beyond the constructor. MembersInjectors.injectMembers runs it on the new
   * object and returns that same object.
   */
  private final MembersInjector<AddMembersToGroup> addMembersToGroupMembersInjector;

  private final Provider<CloudUserDataRepository> userDataRepositoryProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public AddMembersToGroup_Factory(
      MembersInjector<AddMembersToGroup> addMembersToGroupMembersInjector,
      Provider<CloudUserDataRepository> userDataRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Checked only under -ea. With assertions off, a null is accepted here and surfaces as a
    // NullPointerException on the first get().
    assert addMembersToGroupMembersInjector != null;
    this.addMembersToGroupMembersInjector = addMembersToGroupMembersInjector;
    assert userDataRepositoryProvider != null;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public AddMembersToGroup get() {
    return MembersInjectors.injectMembers(
        addMembersToGroupMembersInjector,
        new AddMembersToGroup(
            userDataRepositoryProvider.get(),
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get()));
  }

  /**
   * Static entry point that forwards its four arguments unchanged to the constructor.
   */
  public static Factory<AddMembersToGroup> create(
      MembersInjector<AddMembersToGroup> addMembersToGroupMembersInjector,
      Provider<CloudUserDataRepository> userDataRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new AddMembersToGroup_Factory(
        addMembersToGroupMembersInjector,
        userDataRepositoryProvider,
        threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
