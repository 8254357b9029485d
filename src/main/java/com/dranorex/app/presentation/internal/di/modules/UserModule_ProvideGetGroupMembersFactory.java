/*
 * Exposes GetGroupMembers as a generic UseCase by fetching it from the stored provider and passing
 * it to UserModule.provideGetGroupMembers. Each get() repeats both steps and throws a
 * NullPointerException if the module returns null. The static proxy method does the module call
 * alone, for callers that already hold a GetGroupMembers, and has no check.
 */
package com.dranorex.app.presentation.internal.di.modules;

import com.dranorex.app.domain.interactor.common.UseCase;
import com.dranorex.app.domain.interactor.user.GetGroupMembers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideGetGroupMembersFactory implements Factory<UseCase> {
  private final UserModule module;

  private final Provider<GetGroupMembers> getGroupMembersProvider;

  public UserModule_ProvideGetGroupMembersFactory(
      UserModule module, Provider<GetGroupMembers> getGroupMembersProvider) {
    // These asserts only fire with assertions enabled, so they do not guarantee a null check.
    assert module != null;
    this.module = module;
    assert getGroupMembersProvider != null;
    this.getGroupMembersProvider = getGroupMembersProvider;
  }

  @Override
  public UseCase get() {
    return Preconditions.checkNotNull(
        module.provideGetGroupMembers(getGroupMembersProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UseCase> create(
      UserModule module, Provider<GetGroupMembers> getGroupMembersProvider) {
    return new UserModule_ProvideGetGroupMembersFactory(module, getGroupMembersProvider);
  }

  public static UseCase proxyProvideGetGroupMembers(
      UserModule instance, GetGroupMembers getGroupMembers) {
    return instance.provideGetGroupMembers(getGroupMembers);
  }
}
