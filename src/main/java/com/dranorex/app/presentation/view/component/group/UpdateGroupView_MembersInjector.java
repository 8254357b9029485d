/*
 * Injects the screen utilities and the image picker into an UpdateGroupView from two Dagger
 * providers. The constructor or create stores the providers. injectMembers calls get() on both
 * each time it runs, so a repeated injection overwrites both fields. The static helpers set a
 * single field from a provider passed in by the caller.
 */
package com.dranorex.app.presentation.view.component.group;

import com.dranorex.app.presentation.utils.mediapicker.RxImagePicker;
import com.dranorex.app.presentation.view.utils.ScreenUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateGroupView_MembersInjector implements MembersInjector<UpdateGroupView> {
  private final Provider<ScreenUtils> screenUtilsProvider;

  private final Provider<RxImagePicker> rxImagePickerProvider;

  public UpdateGroupView_MembersInjector(
      Provider<ScreenUtils> screenUtilsProvider, Provider<RxImagePicker> rxImagePickerProvider) {
    // With assertions disabled these checks do nothing, and a null provider only fails at get()
    // during injection.
    assert screenUtilsProvider != null;
    this.screenUtilsProvider = screenUtilsProvider;
    assert rxImagePickerProvider != null;
    this.rxImagePickerProvider = rxImagePickerProvider;
  }

  public static MembersInjector<UpdateGroupView> create(
      Provider<ScreenUtils> screenUtilsProvider, Provider<RxImagePicker> rxImagePickerProvider) {
    return new UpdateGroupView_MembersInjector(screenUtilsProvider, rxImagePickerProvider);
  }

  @Override
  public void injectMembers(UpdateGroupView instance) {
    // A null view is rejected before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.screenUtils = screenUtilsProvider.get();
    instance.rxImagePicker = rxImagePickerProvider.get();
  }

  /**
   * The static helpers skip the null check on instance, so a null view fails at the field
   * assignment.
   */
  public static void injectScreenUtils(
      UpdateGroupView instance, Provider<ScreenUtils> screenUtilsProvider) {
    instance.screenUtils = screenUtilsProvider.get();
  }

  public static void injectRxImagePicker(
      UpdateGroupView instance, Provider<RxImagePicker> rxImagePickerProvider) {
    instance.rxImagePicker = rxImagePickerProvider.get();
  }
}
