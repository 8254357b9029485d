/*
 * Supplies a UseCase by fetching a SynchroContactList from its provider and handing it to
 * ApplicationModule.provideSynchroContactList, so dependents receive the use case through the
 * narrower UseCase type. The constructor or create() stores the module and provider once. Each
 * get() then repeats the lookup and the module call without caching, and rejects a null result.
 */
package com.dranorex.app.presentation.internal.di.modules;

import com.dranorex.app.domain.interactor.common.UseCase;
import com.dranorex.app.domain.interactor.user.SynchroContactList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSynchroContactListFactory implements Factory<UseCase> {
  private final ApplicationModule module;

  private final Provider<SynchroContactList> synchroContactListProvider;

  public ApplicationModule_ProvideSynchroContactListFactory(
      ApplicationModule module, Provider<SynchroContactList> synchroContactListProvider) {
    // These asserts only run with assertions enabled, so otherwise a null argument passes here and
    // fails later in get().
    assert module != null;
    this.module = module;
    assert synchroContactListProvider != null;
    this.synchroContactListProvider = synchroContactListProvider;
  }

  @Override
  public UseCase get() {
    return Preconditions.checkNotNull(
        module.provideSynchroContactList(synchroContactListProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UseCase> create(
      ApplicationModule module, Provider<SynchroContactList> synchroContactListProvider) {
    return new ApplicationModule_ProvideSynchroContactListFactory(module, synchroContactListProvider);
  }

  public static UseCase proxyProvideSynchroContactList(
      ApplicationModule instance, SynchroContactList synchroContactList) {
    return instance.provideSynchroContactList(synchroContactList);
  }
}
