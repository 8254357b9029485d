/*
 * Fills the dependency fields of a GroupActivity from six Dagger providers. create builds the
 * injector, and injectMembers then calls get() on each provider and writes the result straight
 * into the activity's fields. Those fields must therefore be reachable from this package, and the
 * call must happen before the activity reads them. Four static helpers each set one field from a
 * given provider, so a single dependency can be injected without the full set.
 */
package com.dranorex.app.presentation.view.activity;

import com.f2prateek.rx.preferences.Preference;
import com.dranorex.app.domain.entity.User;
import com.dranorex.app.presentation.mvp.presenter.GroupPresenter;
import com.dranorex.app.presentation.navigation.Navigator;
import com.dranorex.app.presentation.utils.analytics.TagManager;
import com.dranorex.app.presentation.view.utils.ScreenUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupActivity_MembersInjector implements MembersInjector<GroupActivity> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<TagManager> tagManagerProvider;

  private final Provider<User> userProvider;

  private final Provider<ScreenUtils> screenUtilsProvider;

  private final Provider<GroupPresenter> groupPresenterProvider;

  private final Provider<Preference<Boolean>> isGroupCreatedProvider;

  public GroupActivity_MembersInjector(
      Provider<Navigator> navigatorProvider,
      Provider<TagManager> tagManagerProvider,
      Provider<User> userProvider,
      Provider<ScreenUtils> screenUtilsProvider,
      Provider<GroupPresenter> groupPresenterProvider,
      Provider<Preference<Boolean>> isGroupCreatedProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and throws NullPointerException at its first get().
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert tagManagerProvider != null;
    this.tagManagerProvider = tagManagerProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert screenUtilsProvider != null;
    this.screenUtilsProvider = screenUtilsProvider;
    assert groupPresenterProvider != null;
    this.groupPresenterProvider = groupPresenterProvider;
    assert isGroupCreatedProvider != null;
    this.isGroupCreatedProvider = isGroupCreatedProvider;
  }

  public static MembersInjector<GroupActivity> create(
      Provider<Navigator> navigatorProvider,
      Provider<TagManager> tagManagerProvider,
      Provider<User> userProvider,
      Provider<ScreenUtils> screenUtilsProvider,
      Provider<GroupPresenter> groupPresenterProvider,
      Provider<Preference<Boolean>> isGroupCreatedProvider) {
    return new GroupActivity_MembersInjector(
        navigatorProvider,
        tagManagerProvider,
        userProvider,
        screenUtilsProvider,
        groupPresenterProvider,
        isGroupCreatedProvider);
  }

  @Override
  public void injectMembers(GroupActivity instance) {
    // The null check comes before any assignment, so a null target never leaves a half-filled
    // object.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in this order, so if a provider's get() throws, the fields after it stay
    // unset.
    instance.navigator = navigatorProvider.get();
    instance.tagManager = tagManagerProvider.get();
    instance.user = userProvider.get();
    instance.screenUtils = screenUtilsProvider.get();
    instance.groupPresenter = groupPresenterProvider.get();
    // The activity receives the Preference object itself rather than a Boolean, so it reads the
    // flag's value when it needs it.
    instance.isGroupCreated = isGroupCreatedProvider.get();
  }

  /**
   * Unlike injectMembers, these helpers do no null check, so a null instance throws
   * NullPointerException at the field write.
   */
  public static void injectUser(GroupActivity instance, Provider<User> userProvider) {
    instance.user = userProvider.get();
  }

  public static void injectScreenUtils(
      GroupActivity instance, Provider<ScreenUtils> screenUtilsProvider) {
    instance.screenUtils = screenUtilsProvider.get();
  }

  public static void injectGroupPresenter(
      GroupActivity instance, Provider<GroupPresenter> groupPresenterProvider) {
    instance.groupPresenter = groupPresenterProvider.get();
  }

  public static void injectIsGroupCreated(
      GroupActivity instance, Provider<Preference<Boolean>> isGroupCreatedProvider) {
    instance.isGroupCreated = isGroupCreatedProvider.get();
  }
}
