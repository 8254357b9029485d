/*
 * Gives a NewCallView that already exists its screenUtils field, taken from a ScreenUtils
 * provider. The injector built by create holds one provider, and injectMembers calls get on it
 * each time. The static injectScreenUtils takes the provider on each call instead. Whether views
 * share a ScreenUtils depends on the provider passed in.
 */
package com.dranorex.app.presentation.view.component.home;

import com.dranorex.app.presentation.view.utils.ScreenUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewCallView_MembersInjector implements MembersInjector<NewCallView> {
  private final Provider<ScreenUtils> screenUtilsProvider;

  public NewCallView_MembersInjector(Provider<ScreenUtils> screenUtilsProvider) {
    assert screenUtilsProvider != null;
    this.screenUtilsProvider = screenUtilsProvider;
  }

  public static MembersInjector<NewCallView> create(Provider<ScreenUtils> screenUtilsProvider) {
    return new NewCallView_MembersInjector(screenUtilsProvider);
  }

  @Override
  public void injectMembers(NewCallView instance) {
    // A null view is rejected here with a clear message, before any provider call is made.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.screenUtils = screenUtilsProvider.get();
  }

  public static void injectScreenUtils(
      NewCallView instance, Provider<ScreenUtils> screenUtilsProvider) {
    // There is no null check on this path, so a null instance fails on the field write after get
    // has already run.
    instance.screenUtils = screenUtilsProvider.get();
  }
}
