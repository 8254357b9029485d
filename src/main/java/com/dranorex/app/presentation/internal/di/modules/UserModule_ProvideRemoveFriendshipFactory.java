/*
 * Supplies RemoveFriendship under its own type, not as a UseCase. get() takes an instance from the
 * stored provider and returns whatever UserModule.provideRemoveFriendship makes of it. The module
 * and provider are fixed at construction, and every get() call repeats the provider lookup and the
 * module call.
 */
package com.dranorex.app.presentation.internal.di.modules;

import com.dranorex.app.domain.interactor.user.RemoveFriendship;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideRemoveFriendshipFactory implements Factory<RemoveFriendship> {
  private final UserModule module;

  private final Provider<RemoveFriendship> removeFriendshipProvider;

  public UserModule_ProvideRemoveFriendshipFactory(
      UserModule module, Provider<RemoveFriendship> removeFriendshipProvider) {
    assert module != null;
    this.module = module;
    assert removeFriendshipProvider != null;
    this.removeFriendshipProvider = removeFriendshipProvider;
  }

  @Override
  public RemoveFriendship get() {
    // A null from the module becomes a NullPointerException carrying this message rather than a
    // null return.
    return Preconditions.checkNotNull(
        module.provideRemoveFriendship(removeFriendshipProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RemoveFriendship> create(
      UserModule module, Provider<RemoveFriendship> removeFriendshipProvider) {
    return new UserModule_ProvideRemoveFriendshipFactory(module, removeFriendshipProvider);
  }

  public static RemoveFriendship proxyProvideRemoveFriendship(
      UserModule instance, RemoveFriendship removeFriendship) {
    return instance.provideRemoveFriendship(removeFriendship);
  }
}
