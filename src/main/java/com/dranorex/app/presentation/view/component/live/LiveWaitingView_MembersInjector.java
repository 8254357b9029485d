/*
 * Fills the screenUtils and paletteGrid fields of a LiveWaitingView from two Providers;
 * injectMembers sets both in that order, while the two static helpers each set one field alone.
 */
package com.dranorex.app.presentation.view.component.live;

import com.dranorex.app.presentation.view.utils.PaletteGrid;
import com.dranorex.app.presentation.view.utils.ScreenUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveWaitingView_MembersInjector implements MembersInjector<LiveWaitingView> {
  private final Provider<ScreenUtils> screenUtilsProvider;
  private final Provider<PaletteGrid> paletteGridProvider;

  /**
   * The providers themselves are kept, not their values, so each injection asks them again.
   */
  public LiveWaitingView_MembersInjector(Provider<ScreenUtils> screenUtilsProvider, Provider<PaletteGrid> paletteGridProvider) {
    assert screenUtilsProvider != null;
    this.screenUtilsProvider = screenUtilsProvider;
    assert paletteGridProvider != null;
    this.paletteGridProvider = paletteGridProvider;
  }

  public static MembersInjector<LiveWaitingView> create(Provider<ScreenUtils> screenUtilsProvider, Provider<PaletteGrid> paletteGridProvider) {
    return new LiveWaitingView_MembersInjector(screenUtilsProvider, paletteGridProvider);
  }

  @Override
  public void injectMembers(LiveWaitingView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // screenUtils is set before paletteGrid; if the first get() throws, paletteGrid is left
    // untouched.
    instance.screenUtils = screenUtilsProvider.get();
    instance.paletteGrid = paletteGridProvider.get();
  }

  /**
   * The static helpers skip the null check done in injectMembers, so a null instance fails on the
   * field write instead.
   */
  public static void injectScreenUtils(LiveWaitingView instance, Provider<ScreenUtils> screenUtilsProvider) {
    instance.screenUtils = screenUtilsProvider.get();
  }

  public static void injectPaletteGrid(LiveWaitingView instance, Provider<PaletteGrid> paletteGridProvider) {
    instance.paletteGrid = paletteGridProvider.get();
  }
}
