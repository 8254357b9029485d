/*
 * Looks up the two action rows and the recycler view of a GroupDetailsView by id and stores them
 * in that view's fields. unbind clears them again. No listeners are attached, so unbinding only
 * drops these references.
 */
package com.dranorex.app.presentation.view.component.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranorex.app.R;
import com.dranorex.app.presentation.view.component.ActionView;

public class GroupDetailsView_ViewBinding<T extends GroupDetailsView>
    implements Unbinder {
  protected T target;

  public GroupDetailsView_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the constructor throw with the quoted field
    // name in the message.
    target.viewActionInfos = Utils.findRequiredViewAsType(source, R.id.viewActionInfos, "field 'viewActionInfos'", ActionView.class);
    target.viewActionAddMembers = Utils.findRequiredViewAsType(source, R.id.viewActionAddMembers, "field 'viewActionAddMembers'", ActionView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewActionInfos = null;
    target.viewActionAddMembers = null;
    target.recyclerView = null;

    this.target = null;
  }
}
