/*
 * Sets the screenUtils field of a constructed BuzzView from a ScreenUtils provider. create wraps
 * the provider in an injector whose injectMembers checks for null and then assigns the result of
 * get. injectScreenUtils does the same assignment with a provider passed per call. Each injection
 * calls get once.
 */
package com.dranorex.app.presentation.view.component.live;

import com.dranorex.app.presentation.view.utils.ScreenUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuzzView_MembersInjector implements MembersInjector<BuzzView> {
  private final Provider<ScreenUtils> screenUtilsProvider;

  public BuzzView_MembersInjector(Provider<ScreenUtils> screenUtilsProvider) {
    assert screenUtilsProvider != null;
    this.screenUtilsProvider = screenUtilsProvider;
  }

  public static MembersInjector<BuzzView> create(Provider<ScreenUtils> screenUtilsProvider) {
    return new BuzzView_MembersInjector(screenUtilsProvider);
  }

  @Override
  public void injectMembers(BuzzView instance) {
    if (instance == null) {
      // Throwing here means a null view never reaches the provider.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.screenUtils = screenUtilsProvider.get();
  }

  public static void injectScreenUtils(
      BuzzView instance, Provider<ScreenUtils> screenUtilsProvider) {
    instance.screenUtils = screenUtilsProvider.get();
  }
}
