/*
 * Fills the screenUtils field of a LiveWaveView from a Provider, through either the injector's
 * injectMembers or the static injectScreenUtils helper.
 */
package com.dranorex.app.presentation.view.component.live;

import com.dranorex.app.presentation.view.utils.ScreenUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveWaveView_MembersInjector implements MembersInjector<LiveWaveView> {
  private final Provider<ScreenUtils> screenUtilsProvider;

  public LiveWaveView_MembersInjector(Provider<ScreenUtils> screenUtilsProvider) {  
    assert screenUtilsProvider != null;
    this.screenUtilsProvider = screenUtilsProvider;
  }

  /**
   * Only wraps the provider; no value is fetched until an injection runs.
   */
  public static MembersInjector<LiveWaveView> create(Provider<ScreenUtils> screenUtilsProvider) {
      return new LiveWaveView_MembersInjector(screenUtilsProvider);
  }

  @Override
  public void injectMembers(LiveWaveView instance) {
    // Only injectMembers checks for null and throws with a message; injectScreenUtils fails on the
    // field write instead.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.screenUtils = screenUtilsProvider.get();
  }

  public static void injectScreenUtils(LiveWaveView instance, Provider<ScreenUtils> screenUtilsProvider) {
    instance.screenUtils = screenUtilsProvider.get();
  }
}
