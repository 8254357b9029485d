/*
 * Supplies a LiveShareOverlayView's screenUtils field from a ScreenUtils provider, once the view
 * is built. create returns an injector that keeps the provider, and its injectMembers rejects null
 * views and then assigns the result of get. injectScreenUtils performs the same assignment with a
 * provider given at call time.
 */
package com.dranorex.app.presentation.view.component.live;

import com.dranorex.app.presentation.view.utils.ScreenUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveShareOverlayView_MembersInjector implements MembersInjector<LiveShareOverlayView> {
  private final Provider<ScreenUtils> screenUtilsProvider;

  public LiveShareOverlayView_MembersInjector(Provider<ScreenUtils> screenUtilsProvider) {
    assert screenUtilsProvider != null;
    this.screenUtilsProvider = screenUtilsProvider;
  }

  public static MembersInjector<LiveShareOverlayView> create(Provider<ScreenUtils> screenUtilsProvider) {
    return new LiveShareOverlayView_MembersInjector(screenUtilsProvider);
  }

  @Override
  public void injectMembers(LiveShareOverlayView instance) {
    if (instance == null) {
      // The null check runs before the provider is touched, so a bad call costs no ScreenUtils.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.screenUtils = screenUtilsProvider.get();
  }

  public static void injectScreenUtils(
      LiveShareOverlayView instance, Provider<ScreenUtils> screenUtilsProvider) {
    // A null instance here fails on the field write, not with the message above.
    instance.screenUtils = screenUtilsProvider.get();
  }
}
