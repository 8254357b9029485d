/*
 * Injects a ScreenUtils from a provider into a ChasingDotsView's screenUtils field after the view
 * is constructed. An injector made by create keeps the provider, and injectMembers calls its get
 * for each view passed in. The static injectScreenUtils does the same with a caller-supplied
 * provider.
 */
package com.dranorex.app.presentation.view.component.live;

import com.dranorex.app.presentation.view.utils.ScreenUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChasingDotsView_MembersInjector implements MembersInjector<ChasingDotsView> {
  private final Provider<ScreenUtils> screenUtilsProvider;

  public ChasingDotsView_MembersInjector(Provider<ScreenUtils> screenUtilsProvider) {
    assert screenUtilsProvider != null;
    this.screenUtilsProvider = screenUtilsProvider;
  }

  public static MembersInjector<ChasingDotsView> create(Provider<ScreenUtils> screenUtilsProvider) {
    return new ChasingDotsView_MembersInjector(screenUtilsProvider);
  }

  @Override
  public void injectMembers(ChasingDotsView instance) {
    if (instance == null) {
      // Failing fast on a null instance keeps the error message specific to injection.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.screenUtils = screenUtilsProvider.get();
  }

  public static void injectScreenUtils(
      ChasingDotsView instance, Provider<ScreenUtils> screenUtilsProvider) {
    // Without a null check, a null instance throws on the field assignment.
    instance.screenUtils = screenUtilsProvider.get();
  }
}
