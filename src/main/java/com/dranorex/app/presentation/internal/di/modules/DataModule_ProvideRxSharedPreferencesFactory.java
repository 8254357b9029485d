/*
 * Turns the app's SharedPreferences into an RxSharedPreferences by passing the provider's instance
 * to DataModule.provideRxSharedPreferences on each get() call. The module and provider are fixed
 * at construction. get() does no caching, so repeated calls run the module method again.
 */
package com.dranorex.app.presentation.internal.di.modules;

import android.content.SharedPreferences;

import com.f2prateek.rx.preferences.RxSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideRxSharedPreferencesFactory implements Factory<RxSharedPreferences> {
  private final DataModule module;

  private final Provider<SharedPreferences> prefsProvider;

  public DataModule_ProvideRxSharedPreferencesFactory(
      DataModule module, Provider<SharedPreferences> prefsProvider) {
    assert module != null;
    this.module = module;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public RxSharedPreferences get() {
    // checkNotNull throws a NullPointerException with this message when the module returns null,
    // so callers never receive null from get().
    return Preconditions.checkNotNull(
        module.provideRxSharedPreferences(prefsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RxSharedPreferences> create(
      DataModule module, Provider<SharedPreferences> prefsProvider) {
    return new DataModule_ProvideRxSharedPreferencesFactory(module, prefsProvider);
  }

  public static RxSharedPreferences proxyProvideRxSharedPreferences(
      DataModule instance, SharedPreferences prefs) {
    return instance.provideRxSharedPreferences(prefs);
  }
}
