/*
 * Fills the screenUtils field of a LiveWaitingAvatarView with a value drawn from a Provider,
 * either through a reusable injector object or through the static single-field helper; the
 * injector keeps only the provider and asks it for a value on every injection.
 */
package com.dranorex.app.presentation.view.component.live;

import com.dranorex.app.presentation.view.utils.ScreenUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveWaitingAvatarView_MembersInjector implements MembersInjector<LiveWaitingAvatarView> {
  private final Provider<ScreenUtils> screenUtilsProvider;

  public LiveWaitingAvatarView_MembersInjector(Provider<ScreenUtils> screenUtilsProvider) {  
    assert screenUtilsProvider != null;
    this.screenUtilsProvider = screenUtilsProvider;
  }

  public static MembersInjector<LiveWaitingAvatarView> create(Provider<ScreenUtils> screenUtilsProvider) {
      return new LiveWaitingAvatarView_MembersInjector(screenUtilsProvider);
  }

  @Override
  public void injectMembers(LiveWaitingAvatarView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.screenUtils = screenUtilsProvider.get();
  }

  /**
   * Unlike injectMembers, this helper has no null check, so a null instance fails with a plain
   * NullPointerException on the field write.
   */
  public static void injectScreenUtils(LiveWaitingAvatarView instance, Provider<ScreenUtils> screenUtilsProvider) {
    instance.screenUtils = screenUtilsProvider.get();
  }
}
