/*
 * Builds a CreateMembership from three collaborators: a cloud user repository, a thread executor
 * and a post-execution thread. Each comes from its own provider and is handed to
 * UserModule.provideCreateMembership. The factory holds the module and the three providers from
 * construction on. get() asks all three providers afresh on every call and does not keep the
 * result. The static proxy method makes the same module call with ready instances and skips the
 * null check.
 */
package com.dranorex.app.presentation.internal.di.modules;

import com.dranorex.app.data.repository.user.CloudUserDataRepository;
import com.dranorex.app.domain.executor.PostExecutionThread;
import com.dranorex.app.domain.executor.ThreadExecutor;
import com.dranorex.app.domain.interactor.user.CreateMembership;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideCreateMembershipFactory implements Factory<CreateMembership> {
  private final UserModule module;

  private final Provider<CloudUserDataRepository> cloudUserDataRepositoryProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public UserModule_ProvideCreateMembershipFactory(
      UserModule module,
      Provider<CloudUserDataRepository> cloudUserDataRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Each assert guards one argument only when assertions are enabled. Without them, a null
    // provider surfaces as a NullPointerException at the first get().
    assert module != null;
    this.module = module;
    assert cloudUserDataRepositoryProvider != null;
    this.cloudUserDataRepositoryProvider = cloudUserDataRepositoryProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public CreateMembership get() {
    // Java evaluates the three arguments left to right, so the repository provider is queried
    // first, then the executor, then the post-execution thread. A null module result raises a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideCreateMembership(
            cloudUserDataRepositoryProvider.get(),
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CreateMembership> create(
      UserModule module,
      Provider<CloudUserDataRepository> cloudUserDataRepositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new UserModule_ProvideCreateMembershipFactory(
        module,
        cloudUserDataRepositoryProvider,
        threadExecutorProvider,
        postExecutionThreadProvider);
  }

  public static CreateMembership proxyProvideCreateMembership(
      UserModule instance,
      CloudUserDataRepository cloudUserDataRepository,
      ThreadExecutor threadExecutor,
      PostExecutionThread postExecutionThread) {
    return instance.provideCreateMembership(
        cloudUserDataRepository, threadExecutor, postExecutionThread);
  }
}
