/*
 * Binds the views of the groups screen layout to the fields of a GroupsActivity and clears them
 * again. inject looks up each of the eight views by id in the source. Custom widget fields get a
 * typed cast, and plain View fields take the view as found. reset nulls the same eight fields so
 * the target no longer holds views after unbinding.
 */
package com.dranorex.app.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.dranorex.app.R;
import com.dranorex.app.widgets.CircleProgressBar;
import com.dranorex.app.widgets.CustomRecyclerView;
import com.dranorex.app.widgets.EditTextFont;

public class GroupsActivity$$ViewInjector<T extends GroupsActivity> implements ButterKnife.Injector<T> {
  /**
   * Each required lookup passes the field name so that a missing view can be reported by field.
   * Lookup comes before the cast because the cast works on the view returned by the finder.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.<CustomRecyclerView>castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.editTextGroupName, "field 'mEditTextGroupName'");
    target.mEditTextGroupName = finder.<EditTextFont>castView(view, R.id.editTextGroupName, "field 'mEditTextGroupName'");
    view = finder.findRequiredView(source, R.id.imgValidateEdit, "field 'imgValidateEdit'");
    // The field is a plain View, so no cast is needed here or for the other plain View fields
    // below.
    target.imgValidateEdit = view;
    view = finder.findRequiredView(source, R.id.layoutValidateEdit, "field 'layoutValidateEdit'");
    target.layoutValidateEdit = view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'circleProgressBar'");
    target.circleProgressBar = finder.<CircleProgressBar>castView(view, R.id.progressBar, "field 'circleProgressBar'");
    view = finder.findRequiredView(source, R.id.btnClose, "field 'btnClose'");
    target.btnClose = view;
    view = finder.findRequiredView(source, R.id.btnCancel, "field 'btnCancel'");
    target.btnCancel = view;
    view = finder.findRequiredView(source, R.id.btnValidate, "field 'btnValidate'");
    target.btnValidate = view;
  }

  /**
   * Nulls every field that inject set, in the same order, so the activity keeps no references to
   * views of a destroyed layout.
   */
  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.mEditTextGroupName = null;
    target.imgValidateEdit = null;
    target.layoutValidateEdit = null;
    target.circleProgressBar = null;
    target.btnClose = null;
    target.btnCancel = null;
    target.btnValidate = null;
  }
}
