/*
 * Supplies HomeGridAdapter instances: each get() takes a Context from the provider, constructs the
 * adapter with it and returns the adapter after the members injector has set its fields.
 */
package com.dranorex.app.presentation.view.adapter;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class HomeGridAdapter_Factory implements Factory<HomeGridAdapter> {
  private final MembersInjector<HomeGridAdapter> homeGridAdapterMembersInjector;

  private final Provider<Context> contextProvider;

  public HomeGridAdapter_Factory(
      MembersInjector<HomeGridAdapter> homeGridAdapterMembersInjector,
      Provider<Context> contextProvider) {  
    // Null arguments are caught here only when assertions are enabled; otherwise the failure is
    // deferred until get() uses them.
    assert homeGridAdapterMembersInjector != null;
    this.homeGridAdapterMembersInjector = homeGridAdapterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public HomeGridAdapter get() {  
    // Nothing is cached, so two calls yield two distinct adapters.
    return MembersInjectors.injectMembers(homeGridAdapterMembersInjector, new HomeGridAdapter(contextProvider.get()));
  }

  public static Factory<HomeGridAdapter> create(
      MembersInjector<HomeGridAdapter> homeGridAdapterMembersInjector,
      Provider<Context> contextProvider) {  
    return new HomeGridAdapter_Factory(homeGridAdapterMembersInjector, contextProvider);
  }
}
