/*
 * Fills the four injectable fields of an AddMembersGroupView from Dagger providers. The providers
 * are handed in once, through the constructor or the static create factory, and kept in final
 * fields. injectMembers then asks each provider for a value and writes it straight into the view's
 * field. The static inject methods set a single field from a provider the caller passes in,
 * without needing an instance of this class. Whether each get() returns a new object or a shared
 * one depends on how the provider is bound.
 */
package com.dranorex.app.presentation.view.component.group;

import com.dranorex.app.domain.entity.User;
import com.dranorex.app.presentation.utils.analytics.TagManager;
import com.dranorex.app.presentation.utils.mediapicker.RxImagePicker;
import com.dranorex.app.presentation.view.utils.ScreenUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddMembersGroupView_MembersInjector
        implements MembersInjector<AddMembersGroupView> {
  private final Provider<TagManager> tagManagerProvider;

  private final Provider<User> userProvider;

  private final Provider<ScreenUtils> screenUtilsProvider;

  private final Provider<RxImagePicker> rxImagePickerProvider;

  public AddMembersGroupView_MembersInjector(
      Provider<TagManager> tagManagerProvider,
      Provider<User> userProvider,
      Provider<ScreenUtils> screenUtilsProvider,
      Provider<RxImagePicker> rxImagePickerProvider) {
    // These null checks are plain asserts, so they only run when assertions are enabled. Otherwise
    // a null provider is stored as is and fails later with a NullPointerException at get().
    assert tagManagerProvider != null;
    this.tagManagerProvider = tagManagerProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert screenUtilsProvider != null;
    this.screenUtilsProvider = screenUtilsProvider;
    assert rxImagePickerProvider != null;
    this.rxImagePickerProvider = rxImagePickerProvider;
  }

  public static MembersInjector<AddMembersGroupView> create(
      Provider<TagManager> tagManagerProvider,
      Provider<User> userProvider,
      Provider<ScreenUtils> screenUtilsProvider,
      Provider<RxImagePicker> rxImagePickerProvider) {
    return new AddMembersGroupView_MembersInjector(
        tagManagerProvider, userProvider, screenUtilsProvider, rxImagePickerProvider);
  }

  @Override
  public void injectMembers(AddMembersGroupView instance) {
    // A null view is rejected before any provider is asked for a value, so no get() call runs for
    // a failed injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every injection calls get() again on all four providers, so injecting the same view twice
    // replaces each field with whatever the providers return the second time.
    instance.tagManager = tagManagerProvider.get();
    instance.user = userProvider.get();
    instance.screenUtils = screenUtilsProvider.get();
    instance.rxImagePicker = rxImagePickerProvider.get();
  }

  /**
   * Unlike injectMembers, this static helper and the three after it do not check instance for
   * null, so a null view fails at the field write.
   */
  public static void injectTagManager(
      AddMembersGroupView instance, Provider<TagManager> tagManagerProvider) {
    instance.tagManager = tagManagerProvider.get();
  }

  public static void injectUser(AddMembersGroupView instance, Provider<User> userProvider) {
    instance.user = userProvider.get();
  }

  public static void injectScreenUtils(
      AddMembersGroupView instance, Provider<ScreenUtils> screenUtilsProvider) {
    instance.screenUtils = screenUtilsProvider.get();
  }

  public static void injectRxImagePicker(
      AddMembersGroupView instance, Provider<RxImagePicker> rxImagePickerProvider) {
    instance.rxImagePicker = rxImagePickerProvider.get();
  }
}
