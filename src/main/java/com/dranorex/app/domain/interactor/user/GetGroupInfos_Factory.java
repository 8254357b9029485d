/*
 * Supplies GetGroupInfos use cases to the injector. get() draws a cloud user repository, a thread
 * executor and a post-execution thread from their providers, constructs the use case, and passes
 * it through the members injector. The returned object has no group id yet, so callers must call
 * its prepare method before use.
 */
package com.dranorex.app.domain.interactor.user;

import com.dranorex.app.data.repository.user.CloudUserDataRepository;
import com.dranorex.app.domain.executor.PostExecutionThread;
import com.dranorex.app.domain.executor.ThreadExecutor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GetGroupInfos_Factory implements Factory<GetGroupInfos> {
  private final MembersInjector<GetGroupInfos> getGroupInfosMembersInjector;
  private final Provider<CloudUserDataRepository> userDataRepositoryProvider;
  private final Provider<ThreadExecutor> threadExecutorProvider;
  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public GetGroupInfos_Factory(
      MembersInjector<GetGroupInfos> getGroupInfosMembersInjector,
      Provider<CloudUserDataRepository> userDataRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // These asserts are skipped unless assertions are enabled, so a null provider may be stored
    // and cause a NullPointerException only when get() calls it.
    assert getGroupInfosMembersInjector != null;
    this.getGroupInfosMembersInjector = getGroupInfosMembersInjector;
    assert userDataRepositoryProvider != null;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public GetGroupInfos get() {
    // Every call makes a separate GetGroupInfos, which matters because each one holds its own
    // group id. The providers are read in argument order: repository, executor, then
    // post-execution thread. Member injection runs after construction.
    return MembersInjectors.injectMembers(
        getGroupInfosMembersInjector,
        new GetGroupInfos(
            userDataRepositoryProvider.get(),
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get()));
  }

  /**
   * Static alternative to the constructor that returns the object as a Factory.
   */
  public static Factory<GetGroupInfos> create(
      MembersInjector<GetGroupInfos> getGroupInfosMembersInjector,
      Provider<CloudUserDataRepository> userDataRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new GetGroupInfos_Factory(
        getGroupInfosMembersInjector,
        userDataRepositoryProvider,
        threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
