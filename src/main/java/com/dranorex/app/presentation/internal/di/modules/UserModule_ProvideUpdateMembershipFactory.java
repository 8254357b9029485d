/*
 * Exposes UpdateMembership as a UseCase. get() asks the stored provider for an UpdateMembership
 * and returns what UserModule.provideUpdateMembership makes of it. The module and provider are set
 * once at construction, and each get() repeats the lookup and the module call without caching.
 */
package com.dranorex.app.presentation.internal.di.modules;

import com.dranorex.app.domain.interactor.common.UseCase;
import com.dranorex.app.domain.interactor.user.UpdateMembership;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideUpdateMembershipFactory implements Factory<UseCase> {
  private final UserModule module;

  private final Provider<UpdateMembership> updateMembershipProvider;

  public UserModule_ProvideUpdateMembershipFactory(
      UserModule module, Provider<UpdateMembership> updateMembershipProvider) {
    assert module != null;
    this.module = module;
    assert updateMembershipProvider != null;
    this.updateMembershipProvider = updateMembershipProvider;
  }

  @Override
  public UseCase get() {
    // checkNotNull makes a null module result fail with a NullPointerException and this message
    // instead of reaching the caller.
    return Preconditions.checkNotNull(
        module.provideUpdateMembership(updateMembershipProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UseCase> create(
      UserModule module, Provider<UpdateMembership> updateMembershipProvider) {
    return new UserModule_ProvideUpdateMembershipFactory(module, updateMembershipProvider);
  }

  /**
   * Unlike get(), this returns the module's result with no null check.
   */
  public static UseCase proxyProvideUpdateMembership(
      UserModule instance, UpdateMembership updateMembership) {
    return instance.provideUpdateMembership(updateMembership);
  }
}
