/*
 * Supplies a UseCase by passing the provider's SynchroContactList to
 * UserModule.provideSynchroContactList, like the ApplicationModule factory but bound to
 * UserModule. Construction, through the constructor or create(), fixes the module and provider.
 * Each get() then re-runs the lookup and the module call, with no caching.
 */
package com.dranorex.app.presentation.internal.di.modules;

import com.dranorex.app.domain.interactor.common.UseCase;
import com.dranorex.app.domain.interactor.user.SynchroContactList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideSynchroContactListFactory implements Factory<UseCase> {
  private final UserModule module;

  private final Provider<SynchroContactList> synchroContactListProvider;

  public UserModule_ProvideSynchroContactListFactory(
      UserModule module, Provider<SynchroContactList> synchroContactListProvider) {
    assert module != null;
    this.module = module;
    assert synchroContactListProvider != null;
    this.synchroContactListProvider = synchroContactListProvider;
  }

  @Override
  public UseCase get() {
    // checkNotNull throws a NullPointerException with the message below if the module yields null.
    return Preconditions.checkNotNull(
        module.provideSynchroContactList(synchroContactListProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UseCase> create(
      UserModule module, Provider<SynchroContactList> synchroContactListProvider) {
    return new UserModule_ProvideSynchroContactListFactory(module, synchroContactListProvider);
  }

  /**
   * Calls the module directly, with no provider and no null check.
   */
  public static UseCase proxyProvideSynchroContactList(
      UserModule instance, SynchroContactList synchroContactList) {
    return instance.provideSynchroContactList(synchroContactList);
  }
}
