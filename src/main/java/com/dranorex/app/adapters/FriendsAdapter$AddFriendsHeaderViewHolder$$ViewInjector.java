/*
 * Binds the header row's views onto an AddFriendsHeaderViewHolder. inject looks up the required
 * txtHeader and separator1 views in source by id and assigns them to the holder, and reset nulls
 * both fields so the holder lets go of the row's views.
 */
package com.dranorex.app.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.dranorex.app.R;
import com.dranorex.app.widgets.TextViewFont;

public class FriendsAdapter$AddFriendsHeaderViewHolder$$ViewInjector<T extends FriendsAdapter.AddFriendsHeaderViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtHeader, "field 'txtHeader'");
    target.txtHeader = finder.castView(view, R.id.txtHeader, "field 'txtHeader'");
    view = finder.findRequiredView(source, R.id.separator1, "field 'separator1'");
    target.separator1 = view;
  }

  @Override public void reset(T target) {
    target.txtHeader = null;
    target.separator1 = null;
  }
}
