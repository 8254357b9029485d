/*
 * Binds the settings screen's views from the layout into the activity's fields, after the video
 * base class has bound its own views. inject looks up each id as a required view, casting it where
 * the field has a specific widget type. reset clears the same fields again, also after the base
 * class.
 */
package com.dranorex.app.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.dranorex.app.R;

/**
 * The type bound to SettingsActivity lets inject and reset write the activity's package-private
 * view fields directly.
 */
public class SettingsActivity$$ViewInjector<T extends SettingsActivity> extends VideoActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The superclass binds the views declared by VideoActivity, such as the video layout, before
    // the settings fields are filled.
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails when the id is absent from source, and the quoted field description
    // goes into that failure's message.
    view = finder.findRequiredView(source, R.id.btnTweetUs, "field 'btnTweetUs'");
    target.btnTweetUs = view;
    view = finder.findRequiredView(source, R.id.btnEmailUs, "field 'btnEmailUs'");
    target.btnEmailUs = view;
    view = finder.findRequiredView(source, R.id.btnIncognito, "field 'btnIncognito'");
    target.btnIncognito = view;
    // The id spelled btnNotifiations is bound to the field btnNotifications; the two names differ
    // only here.
    view = finder.findRequiredView(source, R.id.btnNotifiations, "field 'btnNotifications'");
    target.btnNotifications = view;
    view = finder.findRequiredView(source, R.id.btnLogout, "field 'btnLogout'");
    target.btnLogout = view;
    view = finder.findRequiredView(source, R.id.txtVersion, "field 'txtVersion'");
    // castView converts the found View to the field's declared widget type, here TextViewFont,
    // reporting the same description if the cast fails.
    target.txtVersion = finder.castView(view, R.id.txtVersion, "field 'txtVersion'");
    view = finder.findRequiredView(source, R.id.checkboxLocation, "field 'switchButtonLocation'");
    target.switchButtonLocation = finder.castView(view, R.id.checkboxLocation, "field 'switchButtonLocation'");
    view = finder.findRequiredView(source, R.id.checkboxNotifications, "field 'switchButtonNotifications'");
    target.switchButtonNotifications = finder.castView(view, R.id.checkboxNotifications, "field 'switchButtonNotifications'");
    view = finder.findRequiredView(source, R.id.btnClose, "field 'btnClose'");
    target.btnClose = view;
    view = finder.findRequiredView(source, R.id.btnCloseVideo, "field 'btnCloseVideo'");
    target.btnCloseVideo = view;
    view = finder.findRequiredView(source, R.id.editTextDisplayName, "field 'editTextDisplayName'");
    target.editTextDisplayName = finder.castView(view, R.id.editTextDisplayName, "field 'editTextDisplayName'");
    view = finder.findRequiredView(source, R.id.layoutDisplayName, "field 'layoutDisplayName'");
    target.layoutDisplayName = finder.castView(view, R.id.layoutDisplayName, "field 'layoutDisplayName'");
    view = finder.findRequiredView(source, R.id.imgAvatar, "field 'imgAvatar'");
    target.imgAvatar = finder.castView(view, R.id.imgAvatar, "field 'imgAvatar'");
    view = finder.findRequiredView(source, R.id.btnProfilePicture, "field 'btnProfilePicture'");
    target.btnProfilePicture = finder.castView(view, R.id.btnProfilePicture, "field 'btnProfilePicture'");
    view = finder.findRequiredView(source, R.id.btnContacts, "field 'btnContacts'");
    target.btnContacts = finder.castView(view, R.id.btnContacts, "field 'btnContacts'");
  }

  /**
   * Clears every field set by inject, so the target holds no references to the released view
   * hierarchy.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.btnTweetUs = null;
    target.btnEmailUs = null;
    target.btnIncognito = null;
    target.btnNotifications = null;
    target.btnLogout = null;
    target.txtVersion = null;
    target.switchButtonLocation = null;
    target.switchButtonNotifications = null;
    target.btnClose = null;
    target.btnCloseVideo = null;
    target.editTextDisplayName = null;
    target.layoutDisplayName = null;
    target.imgAvatar = null;
    target.btnProfilePicture = null;
    target.btnContacts = null;
  }
}
