/*
 * Fills the injectable fields of a LiveImmersiveNotificationActivity from nine providers that are
 * handed in once, through the constructor or create. injectMembers reads each provider in a fixed
 * order. It sets the navigator declared on BaseActivity first and then the activity's own fields,
 * so every injection asks each provider for a value again. The static inject methods set a single
 * field from a provider the caller supplies, so one dependency can be replaced without running the
 * full pass.
 */
package com.dranorex.app.presentation.view.activity;

import com.f2prateek.rx.preferences.Preference;
import com.dranorex.app.presentation.mvp.presenter.LiveImmersiveNotificationPresenter;
import com.dranorex.app.presentation.navigation.Navigator;
import com.dranorex.app.presentation.utils.analytics.TagManager;
import com.dranorex.app.presentation.view.utils.MissedCallManager;
import com.dranorex.app.presentation.view.utils.PaletteGrid;
import com.dranorex.app.presentation.view.utils.ScreenUtils;
import com.dranorex.app.presentation.view.utils.SoundManager;

import dagger.MembersInjector;

import java.util.Set;

import javax.inject.Provider;

public final class LiveImmersiveNotificationActivity_MembersInjector implements MembersInjector<LiveImmersiveNotificationActivity> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<TagManager> tagManagerProvider;

  private final Provider<ScreenUtils> screenUtilsProvider;

  private final Provider<PaletteGrid> paletteGridProvider;

  private final Provider<SoundManager> soundManagerProvider;

  /**
   * The injector stores the Preference wrapper itself rather than a snapshot of its value, so the
   * activity reads whatever string set is current each time it asks.
   */
  private final Provider<Preference<Set<String>>> fullscreenNotificationStateProvider;

  private final Provider<Preference<Boolean>> immersiveCallStateProvider;

  private final Provider<LiveImmersiveNotificationPresenter> presenterProvider;

  private final Provider<MissedCallManager> missedCallManagerProvider;

  public LiveImmersiveNotificationActivity_MembersInjector(
      Provider<Navigator> navigatorProvider,
      Provider<TagManager> tagManagerProvider,
      Provider<ScreenUtils> screenUtilsProvider,
      Provider<PaletteGrid> paletteGridProvider,
      Provider<SoundManager> soundManagerProvider,
      Provider<Preference<Set<String>>> fullscreenNotificationStateProvider,
      Provider<Preference<Boolean>> immersiveCallStateProvider,
      Provider<LiveImmersiveNotificationPresenter> presenterProvider,
      Provider<MissedCallManager> missedCallManagerProvider) {  
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // kept, and the failure shows up later as a NullPointerException on the first get() inside
    // injectMembers.
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert tagManagerProvider != null;
    this.tagManagerProvider = tagManagerProvider;
    assert screenUtilsProvider != null;
    this.screenUtilsProvider = screenUtilsProvider;
    assert paletteGridProvider != null;
    this.paletteGridProvider = paletteGridProvider;
    assert soundManagerProvider != null;
    this.soundManagerProvider = soundManagerProvider;
    assert fullscreenNotificationStateProvider != null;
    this.fullscreenNotificationStateProvider = fullscreenNotificationStateProvider;
    assert immersiveCallStateProvider != null;
    this.immersiveCallStateProvider = immersiveCallStateProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert missedCallManagerProvider != null;
    this.missedCallManagerProvider = missedCallManagerProvider;
  }

  /**
   * Works the same as the constructor and adds no caching, so each call yields a separate injector
   * that holds the same provider references.
   */
  public static MembersInjector<LiveImmersiveNotificationActivity> create(
      Provider<Navigator> navigatorProvider,
      Provider<TagManager> tagManagerProvider,
      Provider<ScreenUtils> screenUtilsProvider,
      Provider<PaletteGrid> paletteGridProvider,
      Provider<SoundManager> soundManagerProvider,
      Provider<Preference<Set<String>>> fullscreenNotificationStateProvider,
      Provider<Preference<Boolean>> immersiveCallStateProvider,
      Provider<LiveImmersiveNotificationPresenter> presenterProvider,
      Provider<MissedCallManager> missedCallManagerProvider) {  
      return new LiveImmersiveNotificationActivity_MembersInjector(
          navigatorProvider, 
          tagManagerProvider, 
          screenUtilsProvider, 
          paletteGridProvider, 
          soundManagerProvider, 
          fullscreenNotificationStateProvider, 
          immersiveCallStateProvider, 
          presenterProvider, 
          missedCallManagerProvider);
  }

  @Override
  public void injectMembers(LiveImmersiveNotificationActivity instance) {
    // Rejecting null up front gives a clear message instead of a NullPointerException on the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseActivity) instance).navigator = navigatorProvider.get();
    instance.tagManager = tagManagerProvider.get();
    instance.screenUtils = screenUtilsProvider.get();
    instance.paletteGrid = paletteGridProvider.get();
    // navigatorProvider.get() is called a second time here, so unless that provider hands back a
    // shared instance, the activity-level navigator can be a different object from the one stored
    // through BaseActivity.
    instance.navigator = navigatorProvider.get();
    instance.soundManager = soundManagerProvider.get();
    instance.fullscreenNotificationState = fullscreenNotificationStateProvider.get();
    instance.immersiveCallState = immersiveCallStateProvider.get();
    instance.presenter = presenterProvider.get();
    instance.missedCallManager = missedCallManagerProvider.get();
  }

  /**
   * Sets only screenUtils and does not check instance for null, so a null activity fails with a
   * plain NullPointerException on the field write rather than with the message used by
   * injectMembers.
   */
  public static void injectScreenUtils(
      LiveImmersiveNotificationActivity instance, Provider<ScreenUtils> screenUtilsProvider) {
    instance.screenUtils = screenUtilsProvider.get();
  }

  public static void injectPaletteGrid(
      LiveImmersiveNotificationActivity instance, Provider<PaletteGrid> paletteGridProvider) {
    instance.paletteGrid = paletteGridProvider.get();
  }

  /**
   * Writes navigator only through the activity type, so unlike injectMembers it leaves the
   * BaseActivity-qualified field alone when the two are distinct.
   */
  public static void injectNavigator(
      LiveImmersiveNotificationActivity instance, Provider<Navigator> navigatorProvider) {
    instance.navigator = navigatorProvider.get();
  }

  public static void injectSoundManager(
      LiveImmersiveNotificationActivity instance, Provider<SoundManager> soundManagerProvider) {
    instance.soundManager = soundManagerProvider.get();
  }

  public static void injectFullscreenNotificationState(
      LiveImmersiveNotificationActivity instance, Provider<Preference<Set<String>>> fullscreenNotificationStateProvider) {
    instance.fullscreenNotificationState = fullscreenNotificationStateProvider.get();
  }

  public static void injectImmersiveCallState(
      LiveImmersiveNotificationActivity instance, Provider<Preference<Boolean>> immersiveCallStateProvider) {
    instance.immersiveCallState = immersiveCallStateProvider.get();
  }

  public static void injectPresenter(
      LiveImmersiveNotificationActivity instance, Provider<LiveImmersiveNotificationPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectMissedCallManager(
      LiveImmersiveNotificationActivity instance, Provider<MissedCallManager> missedCallManagerProvider) {
    instance.missedCallManager = missedCallManagerProvider.get();
  }
}
