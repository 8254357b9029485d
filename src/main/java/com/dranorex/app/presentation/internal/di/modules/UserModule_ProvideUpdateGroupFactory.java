/*
 * Exposes UpdateGroup as a UseCase. get() fetches an UpdateGroup from the stored provider, runs it
 * through UserModule.provideUpdateGroup and throws a NullPointerException if that returns null.
 * Nothing is cached, so each get() repeats the provider lookup and the module call.
 */
package com.dranorex.app.presentation.internal.di.modules;

import com.dranorex.app.domain.interactor.common.UseCase;
import com.dranorex.app.domain.interactor.user.UpdateGroup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideUpdateGroupFactory implements Factory<UseCase> {
  private final UserModule module;

  private final Provider<UpdateGroup> updateGroupProvider;

  public UserModule_ProvideUpdateGroupFactory(
      UserModule module, Provider<UpdateGroup> updateGroupProvider) {
    assert module != null;
    this.module = module;
    assert updateGroupProvider != null;
    this.updateGroupProvider = updateGroupProvider;
  }

  @Override
  public UseCase get() {
    return Preconditions.checkNotNull(
        module.provideUpdateGroup(updateGroupProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UseCase> create(
      UserModule module, Provider<UpdateGroup> updateGroupProvider) {
    return new UserModule_ProvideUpdateGroupFactory(module, updateGroupProvider);
  }

  /**
   * Skips both the provider and the null check, and returns the module's result unchanged, null
   * included.
   */
  public static UseCase proxyProvideUpdateGroup(UserModule instance, UpdateGroup updateGroup) {
    return instance.provideUpdateGroup(updateGroup);
  }
}
