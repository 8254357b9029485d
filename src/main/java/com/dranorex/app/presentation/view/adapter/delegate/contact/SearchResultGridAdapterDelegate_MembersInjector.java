/*
 * Injects a ScreenUtils and a User into a SearchResultGridAdapterDelegate, drawing each from a
 * provider fixed at construction. Both values are set through the static helpers of
 * BaseListAdapterDelegate_MembersInjector rather than by this class, screen utilities first, then
 * user.
 */
package com.dranorex.app.presentation.view.adapter.delegate.contact;

import com.dranorex.app.domain.entity.User;
import com.dranorex.app.presentation.view.adapter.delegate.base.BaseListAdapterDelegate_MembersInjector;
import com.dranorex.app.presentation.view.utils.ScreenUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchResultGridAdapterDelegate_MembersInjector
    implements MembersInjector<SearchResultGridAdapterDelegate> {
  private final Provider<ScreenUtils> screenUtilsProvider;
  private final Provider<User> userProvider;

  public SearchResultGridAdapterDelegate_MembersInjector(Provider<ScreenUtils> screenUtilsProvider,
      Provider<User> userProvider) {
    // The asserts only run when the JVM enables assertions, so in a normal run a null provider is
    // stored without complaint.
    assert screenUtilsProvider != null;
    this.screenUtilsProvider = screenUtilsProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  public static MembersInjector<SearchResultGridAdapterDelegate> create(
      Provider<ScreenUtils> screenUtilsProvider, Provider<User> userProvider) {
    return new SearchResultGridAdapterDelegate_MembersInjector(screenUtilsProvider, userProvider);
  }

  @Override
  public void injectMembers(SearchResultGridAdapterDelegate instance) {
    // A null target is rejected before either provider is used, so nothing is half-injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseListAdapterDelegate_MembersInjector.injectScreenUtils(instance, screenUtilsProvider);
    BaseListAdapterDelegate_MembersInjector.injectUser(instance, userProvider);
  }
}
