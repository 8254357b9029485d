/*
 * Supplies AddMembersToGroup as a plain UseCase: get() asks the stored provider for an
 * AddMembersToGroup, passes it through UserModule.provideAddMembersToGroup and fails on a null
 * result. create() and the constructor build the same object. The static proxy method calls the
 * module directly with an instance the caller already holds.
 */
package com.dranorex.app.presentation.internal.di.modules;

import com.dranorex.app.domain.interactor.common.UseCase;
import com.dranorex.app.domain.interactor.user.AddMembersToGroup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideAddMembersToGroupFactory implements Factory<UseCase> {
  private final UserModule module;

  private final Provider<AddMembersToGroup> addMembersToGroupProvider;

  public UserModule_ProvideAddMembersToGroupFactory(
      UserModule module, Provider<AddMembersToGroup> addMembersToGroupProvider) {
    assert module != null;
    this.module = module;
    assert addMembersToGroupProvider != null;
    this.addMembersToGroupProvider = addMembersToGroupProvider;
  }

  @Override
  public UseCase get() {
    return Preconditions.checkNotNull(
        module.provideAddMembersToGroup(addMembersToGroupProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UseCase> create(
      UserModule module, Provider<AddMembersToGroup> addMembersToGroupProvider) {
    return new UserModule_ProvideAddMembersToGroupFactory(module, addMembersToGroupProvider);
  }

  /**
   * Unlike get(), this path has no provider and no null check, so a null from the module is
   * returned as it is.
   */
  public static UseCase proxyProvideAddMembersToGroup(
      UserModule instance, AddMembersToGroup addMembersToGroup) {
    return instance.provideAddMembersToGroup(addMembersToGroup);
  }
}
