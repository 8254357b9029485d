/*
 * Injects the current user and the screen utilities into a GroupDetailsView from two Dagger
 * providers. The providers are stored by the constructor or by create. injectMembers asks each of
 * them for a value on every call. The static helpers set one field from a provider that is passed
 * in on each call.
 */
package com.dranorex.app.presentation.view.component.group;

import com.dranorex.app.domain.entity.User;
import com.dranorex.app.presentation.view.utils.ScreenUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupDetailsView_MembersInjector implements MembersInjector<GroupDetailsView> {
  private final Provider<User> currentUserProvider;

  private final Provider<ScreenUtils> screenUtilsProvider;

  public GroupDetailsView_MembersInjector(
      Provider<User> currentUserProvider, Provider<ScreenUtils> screenUtilsProvider) {
    // These are asserts, so when assertions are off a null provider is only noticed when get() is
    // called on it.
    assert currentUserProvider != null;
    this.currentUserProvider = currentUserProvider;
    assert screenUtilsProvider != null;
    this.screenUtilsProvider = screenUtilsProvider;
  }

  public static MembersInjector<GroupDetailsView> create(
      Provider<User> currentUserProvider, Provider<ScreenUtils> screenUtilsProvider) {
    return new GroupDetailsView_MembersInjector(currentUserProvider, screenUtilsProvider);
  }

  @Override
  public void injectMembers(GroupDetailsView instance) {
    // Throws before either provider is asked for a value, so a failed injection leaves no partial
    // state.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.currentUser = currentUserProvider.get();
    instance.screenUtils = screenUtilsProvider.get();
  }

  /**
   * This helper and injectScreenUtils do not check instance for null, unlike injectMembers.
   */
  public static void injectCurrentUser(
      GroupDetailsView instance, Provider<User> currentUserProvider) {
    instance.currentUser = currentUserProvider.get();
  }

  public static void injectScreenUtils(
      GroupDetailsView instance, Provider<ScreenUtils> screenUtilsProvider) {
    instance.screenUtils = screenUtilsProvider.get();
  }
}
