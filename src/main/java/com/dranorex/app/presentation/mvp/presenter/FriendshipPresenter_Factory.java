/*
 * Supplies FriendshipPresenter objects by asking the stored UpdateFriendship provider for a value
 * on each get() call and handing it to the presenter constructor, with create() as a static
 * shorthand for the constructor.
 */
package com.dranorex.app.presentation.mvp.presenter;

import com.dranorex.app.domain.interactor.user.UpdateFriendship;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FriendshipPresenter_Factory implements Factory<FriendshipPresenter> {
  private final Provider<UpdateFriendship> updateFriendshipProvider;

  public FriendshipPresenter_Factory(Provider<UpdateFriendship> updateFriendshipProvider) {
    // Checked only when assertions are enabled at runtime.
    assert updateFriendshipProvider != null;
    this.updateFriendshipProvider = updateFriendshipProvider;
  }

  @Override
  public FriendshipPresenter get() {
    return new FriendshipPresenter(updateFriendshipProvider.get());
  }

  public static Factory<FriendshipPresenter> create(
      Provider<UpdateFriendship> updateFriendshipProvider) {
    return new FriendshipPresenter_Factory(updateFriendshipProvider);
  }
}
