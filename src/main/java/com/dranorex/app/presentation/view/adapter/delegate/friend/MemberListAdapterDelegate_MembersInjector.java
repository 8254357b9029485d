/*
 * Dagger members injector that fills the inherited fields of a MemberListAdapterDelegate. It keeps
 * one provider for ScreenUtils and one for User, and passes each to the static helpers of the base
 * delegate's injector.
 */
package com.dranorex.app.presentation.view.adapter.delegate.friend;

import com.dranorex.app.domain.entity.User;
import com.dranorex.app.presentation.view.adapter.delegate.base.BaseListAdapterDelegate_MembersInjector;
import com.dranorex.app.presentation.view.utils.ScreenUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MemberListAdapterDelegate_MembersInjector implements MembersInjector<MemberListAdapterDelegate> {
  private final Provider<ScreenUtils> screenUtilsProvider;

  private final Provider<User> userProvider;

  public MemberListAdapterDelegate_MembersInjector(Provider<ScreenUtils> screenUtilsProvider,
      Provider<User> userProvider) {
    assert screenUtilsProvider != null;
    this.screenUtilsProvider = screenUtilsProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  public static MembersInjector<MemberListAdapterDelegate> create(
      Provider<ScreenUtils> screenUtilsProvider, Provider<User> userProvider) {
    return new MemberListAdapterDelegate_MembersInjector(screenUtilsProvider, userProvider);
  }

  @Override
  public void injectMembers(MemberListAdapterDelegate instance) {
    // A null instance fails with a NullPointerException before either provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields are declared on the base delegate, so they are set through its injector's
    // helpers rather than here, screen utilities first and then the user.
    BaseListAdapterDelegate_MembersInjector.injectScreenUtils(instance, screenUtilsProvider);
    BaseListAdapterDelegate_MembersInjector.injectUser(instance, userProvider);
  }
}
