/*
 * Binds the avatar, the group name field and two action rows of an UpdateGroupView with
 * Butterknife, and routes avatar clicks to clickAvatar. The constructor throws as soon as a
 * required id is missing or has the wrong class. Any fields set before that point stay set. unbind
 * nulls the four fields, detaches the avatar listener and clears target, so it may run only once.
 */
package com.dranorex.app.presentation.view.component.group;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranorex.app.R;
import com.dranorex.app.presentation.view.component.ActionView;
import com.dranorex.app.presentation.view.widget.EditTextFont;
import com.dranorex.app.presentation.view.widget.avatar.AvatarView;

public class UpdateGroupView_ViewBinding<T extends UpdateGroupView>
    implements Unbinder {
  protected T target;

  /**
   * Kept separately so unbind can still reach the avatar view after target.avatarView has been
   * cleared.
   */
  private View avatarViewClickable;

  public UpdateGroupView_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first because the same view backs both the avatarView field and
    // the clickAvatar method.
    view = Utils.findRequiredView(source, R.id.avatarView, "field 'avatarView' and method 'clickAvatar'");
    target.avatarView = Utils.castView(view, R.id.avatarView, "field 'avatarView'", AvatarView.class);
    avatarViewClickable = view;
    // The debouncing listener drops a click that comes before its re-enable post has run, so rapid
    // taps call clickAvatar once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickAvatar();
      }
    });
    target.editGroupName = Utils.findRequiredViewAsType(source, R.id.editGroupName, "field 'editGroupName'", EditTextFont.class);
    target.viewActionNotifications = Utils.findRequiredViewAsType(source, R.id.viewActionNotifications, "field 'viewActionNotifications'", ActionView.class);
    target.viewActionLeaveGroup = Utils.findRequiredViewAsType(source, R.id.viewActionLeaveGroup, "field 'viewActionLeaveGroup'", ActionView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatarView = null;
    target.editGroupName = null;
    target.viewActionNotifications = null;
    target.viewActionLeaveGroup = null;

    // Removing the listener releases the anonymous class's hold on target, so the avatar view no
    // longer keeps the bound view reachable.
    avatarViewClickable.setOnClickListener(null);
    avatarViewClickable = null;

    this.target = null;
  }
}
