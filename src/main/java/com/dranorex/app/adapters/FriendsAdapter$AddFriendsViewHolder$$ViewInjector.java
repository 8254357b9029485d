/*
 * Fills the nine view fields of an add-friends contact row holder from the inflated row. inject
 * looks each view up by id through findRequiredView, so a layout lacking one of these ids fails at
 * binding instead of leaving a null field, then casts it to the field's declared type. reset sets
 * every field back to null. FriendsAdapter.AddFriendsViewHolder triggers this from its constructor
 * through ButterKnife.inject.
 */
package com.dranorex.app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dranorex.app.R;
import com.dranorex.app.widgets.CircleProgressBar;
import com.dranorex.app.widgets.TextViewFont;

public class FriendsAdapter$AddFriendsViewHolder$$ViewInjector<T extends FriendsAdapter.AddFriendsViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txtName, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txtPhoneNumber, "field 'txtPhoneNumber'");
    target.txtPhoneNumber = finder.castView(view, R.id.txtPhoneNumber, "field 'txtPhoneNumber'");
    view = finder.findRequiredView(source, R.id.layoutAvatar, "field 'layoutAvatar'");
    target.layoutAvatar = finder.castView(view, R.id.layoutAvatar, "field 'layoutAvatar'");
    view = finder.findRequiredView(source, R.id.txtInitial, "field 'txtInitial'");
    target.txtInitial = finder.castView(view, R.id.txtInitial, "field 'txtInitial'");
    view = finder.findRequiredView(source, R.id.imgAvatar, "field 'imgAvatar'");
    target.imgAvatar = finder.castView(view, R.id.imgAvatar, "field 'imgAvatar'");
    view = finder.findRequiredView(source, R.id.btnAdd, "field 'btnAdd'");
    target.btnAdd = finder.castView(view, R.id.btnAdd, "field 'btnAdd'");
    view = finder.findRequiredView(source, R.id.txtAdd, "field 'txtAdd'");
    target.txtAdd = finder.castView(view, R.id.txtAdd, "field 'txtAdd'");
    view = finder.findRequiredView(source, R.id.progressBarAdd, "field 'progressBarAdd'");
    target.progressBarAdd = finder.castView(view, R.id.progressBarAdd, "field 'progressBarAdd'");
    // separator1 is declared as a plain View, so it is assigned without the castView step the
    // other fields use.
    view = finder.findRequiredView(source, R.id.separator1, "field 'separator1'");
    target.separator1 = view;
  }

  /**
   * Nulls the same fields inject set; the holder needs inject again before any of them is read.
   */
  @Override public void reset(T target) {
    target.txtName = null;
    target.txtPhoneNumber = null;
    target.layoutAvatar = null;
    target.txtInitial = null;
    target.imgAvatar = null;
    target.btnAdd = null;
    target.txtAdd = null;
    target.progressBarAdd = null;
    target.separator1 = null;
  }
}
