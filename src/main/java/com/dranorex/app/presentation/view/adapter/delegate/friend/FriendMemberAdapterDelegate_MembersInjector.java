/*
 * Supplies a FriendMemberAdapterDelegate with a ScreenUtils and a User, each obtained through a
 * provider captured by the constructor or by create. Setting the values is handed to the two
 * static helpers of BaseListAdapterDelegate_MembersInjector, called in a fixed order.
 */
package com.dranorex.app.presentation.view.adapter.delegate.friend;

import com.dranorex.app.domain.entity.User;
import com.dranorex.app.presentation.view.adapter.delegate.base.BaseListAdapterDelegate_MembersInjector;
import com.dranorex.app.presentation.view.utils.ScreenUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendMemberAdapterDelegate_MembersInjector
    implements MembersInjector<FriendMemberAdapterDelegate> {
  private final Provider<ScreenUtils> screenUtilsProvider;
  private final Provider<User> userProvider;

  public FriendMemberAdapterDelegate_MembersInjector(Provider<ScreenUtils> screenUtilsProvider,
      Provider<User> userProvider) {
    // These checks depend on assertions being enabled; without them a null provider passes
    // straight into the final field.
    assert screenUtilsProvider != null;
    this.screenUtilsProvider = screenUtilsProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  public static MembersInjector<FriendMemberAdapterDelegate> create(
      Provider<ScreenUtils> screenUtilsProvider, Provider<User> userProvider) {
    return new FriendMemberAdapterDelegate_MembersInjector(screenUtilsProvider, userProvider);
  }

  @Override
  public void injectMembers(FriendMemberAdapterDelegate instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Reached only for a non-null instance; the screen utilities are set before the user.
    BaseListAdapterDelegate_MembersInjector.injectScreenUtils(instance, screenUtilsProvider);
    BaseListAdapterDelegate_MembersInjector.injectUser(instance, userProvider);
  }
}
