/*
 * Supplies FriendshipsAdapter instances by constructing each one with a Context from the provider
 * and then passing it through the members injector to fill its injectable fields.
 */
package com.dranorex.app.presentation.view.adapter;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FriendshipsAdapter_Factory implements Factory<FriendshipsAdapter> {
  private final MembersInjector<FriendshipsAdapter> friendshipsAdapterMembersInjector;

  private final Provider<Context> contextProvider;

  public FriendshipsAdapter_Factory(
      MembersInjector<FriendshipsAdapter> friendshipsAdapterMembersInjector,
      Provider<Context> contextProvider) {  
    assert friendshipsAdapterMembersInjector != null;
    this.friendshipsAdapterMembersInjector = friendshipsAdapterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public FriendshipsAdapter get() {  
    // A new adapter is built on every get(), so callers never share one; the Context goes in
    // through the constructor before field injection, so fields set by the injector are not yet
    // set inside the constructor.
    return MembersInjectors.injectMembers(friendshipsAdapterMembersInjector, new FriendshipsAdapter(contextProvider.get()));
  }

  public static Factory<FriendshipsAdapter> create(
      MembersInjector<FriendshipsAdapter> friendshipsAdapterMembersInjector,
      Provider<Context> contextProvider) {  
    return new FriendshipsAdapter_Factory(friendshipsAdapterMembersInjector, contextProvider);
  }
}
