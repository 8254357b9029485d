/*
 * Binds the views of an AddMembersGroupView layout to that view's fields with Butterknife and
 * wires avatar clicks to clickAvatar. The constructor looks up each id under the source view and
 * throws at once if an id is missing or the view has the wrong class. It also keeps the avatar
 * view so its listener can be removed later. unbind undoes all of this and may run only once per
 * binding.
 */
package com.dranorex.app.presentation.view.component.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranorex.app.R;
import com.dranorex.app.presentation.view.widget.EditTextFont;
import com.dranorex.app.presentation.view.widget.TextViewFont;
import com.dranorex.app.presentation.view.widget.avatar.AvatarView;

public class AddMembersGroupView_ViewBinding<T extends AddMembersGroupView>
    implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind; a null value is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * The avatar view is kept here as well as in target.avatarView because unbind clears the
   * target's field before it removes the listener.
   */
  private View avatarViewClickable;

  public AddMembersGroupView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception whose message carries the quoted description when the id is
    // absent or the view cannot be cast to the requested class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewGroupMembers = Utils.findRequiredViewAsType(source, R.id.recyclerViewGroupMembers, "field 'recyclerViewGroupMembers'", RecyclerView.class);
    target.txtMembers = Utils.findRequiredViewAsType(source, R.id.txtMembers, "field 'txtMembers'", TextViewFont.class);
    target.editTextSearch = Utils.findRequiredViewAsType(source, R.id.editTextSearch, "field 'editTextSearch'", EditTextFont.class);
    target.viewGroupFocus = Utils.findRequiredViewAsType(source, R.id.viewGroupFocus, "field 'viewGroupFocus'", ViewGroup.class);
    target.layoutMembers = Utils.findRequiredViewAsType(source, R.id.layoutMembers, "field 'layoutMembers'", ViewGroup.class);
    target.editGroupName = Utils.findRequiredViewAsType(source, R.id.editGroupName, "field 'editGroupName'", EditTextFont.class);
    target.addMembersContainer = Utils.findRequiredViewAsType(source, R.id.addMembersContainer, "field 'addMembersContainer'", LinearLayout.class);
    target.addMembersHeader = Utils.findRequiredViewAsType(source, R.id.addMembersHeader, "field 'addMembersHeader'", LinearLayout.class);
    // The avatar is first fetched as a plain View because it serves both a field and the click
    // method, and the description names both. Only the field needs the AvatarView cast.
    View view = Utils.findRequiredView(source, R.id.avatarView, "field 'avatarView' and method 'clickAvatar'");
    target.avatarView = Utils.castView(view, R.id.avatarView, "field 'avatarView'", AvatarView.class);
    avatarViewClickable = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable post has run, so a
    // quick double tap calls clickAvatar once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickAvatar();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call set target to null on its last line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.recyclerViewGroupMembers = null;
    target.txtMembers = null;
    target.editTextSearch = null;
    target.viewGroupFocus = null;
    target.layoutMembers = null;
    target.editGroupName = null;
    target.addMembersContainer = null;
    target.addMembersHeader = null;
    target.avatarView = null;

    // The anonymous listener holds the target, so clearing it stops the avatar view from keeping
    // the bound view reachable through the listener.
    avatarViewClickable.setOnClickListener(null);
    avatarViewClickable = null;

    this.target = null;
  }
}
