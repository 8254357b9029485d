/*
 * Builds a GetBlockedFriendshipList from a disk-backed user repository and a post-execution
 * thread. Both are taken from providers and passed to UserModule.provideGetBlockedFriendshipList,
 * and no thread executor is involved. Each get() re-queries both providers, calls the module again
 * without caching, and refuses to return null.
 */
package com.dranorex.app.presentation.internal.di.modules;

import com.dranorex.app.data.repository.user.DiskUserDataRepository;
import com.dranorex.app.domain.executor.PostExecutionThread;
import com.dranorex.app.domain.interactor.user.GetBlockedFriendshipList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideGetBlockedFriendshipListFactory implements Factory<GetBlockedFriendshipList> {
  private final UserModule module;

  private final Provider<DiskUserDataRepository> diskUserDataRepositoryProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public UserModule_ProvideGetBlockedFriendshipListFactory(
      UserModule module,
      Provider<DiskUserDataRepository> diskUserDataRepositoryProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // These asserts apply only with assertions enabled. Otherwise null arguments are stored and
    // fail when get() dereferences them.
    assert module != null;
    this.module = module;
    assert diskUserDataRepositoryProvider != null;
    this.diskUserDataRepositoryProvider = diskUserDataRepositoryProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public GetBlockedFriendshipList get() {
    // Following argument order, the disk repository provider is called before the post-execution
    // thread provider. checkNotNull turns a null module result into a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideGetBlockedFriendshipList(
            diskUserDataRepositoryProvider.get(),
            postExecutionThreadProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GetBlockedFriendshipList> create(
      UserModule module,
      Provider<DiskUserDataRepository> diskUserDataRepositoryProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new UserModule_ProvideGetBlockedFriendshipListFactory(
        module, diskUserDataRepositoryProvider, postExecutionThreadProvider);
  }

  /**
   * Takes ready instances instead of providers and returns the module's result without the null
   * check that get() applies.
   */
  public static GetBlockedFriendshipList proxyProvideGetBlockedFriendshipList(
      UserModule instance,
      DiskUserDataRepository diskUserDataRepository,
      PostExecutionThread postExecutionThread) {
    return instance.provideGetBlockedFriendshipList(
        diskUserDataRepository, postExecutionThread);
  }
}
