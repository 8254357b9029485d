/*
 * Fills five view fields of a ShareWatermarkView from a source view and clears them again on
 * unbind. No listeners are set, so unbind only has to null fields. The binding keeps just the
 * target reference, and unbind also drops it so that a repeat call throws.
 */
package com.dranorex.app.presentation.view.widget.notifications;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranorex.app.R;
import com.dranorex.app.presentation.view.widget.AvatarsSuperposedLayout;
import com.dranorex.app.presentation.view.widget.TextViewFont;

public class ShareWatermarkView_ViewBinding<T extends ShareWatermarkView> implements Unbinder {
  protected T target;

  public ShareWatermarkView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the named class, so no field is
    // given a wrongly typed view. A failure partway through leaves the fields assigned before it
    // set.
    target.txtFriends =
        Utils.findRequiredViewAsType(source, R.id.txtFriendsSharingCard, "field 'txtFriends'",
            TextViewFont.class);
    target.txtMinutes =
        Utils.findRequiredViewAsType(source, R.id.txtMinutesSharingCard, "field 'txtMinutes'",
            TextViewFont.class);
    target.txtSharingCard =
        Utils.findRequiredViewAsType(source, R.id.txtSharingCard, "field 'txtSharingCard'",
            TextViewFont.class);
    target.bg =
        Utils.findRequiredViewAsType(source, R.id.shareWatermarkViewBg, "field 'bg'",
            LinearLayout.class);
    target.avatarsSuperposedLayout =
        Utils.findRequiredViewAsType(source, R.id.avatarsSuperposedView,
            "field 'avatarsSuperposedLayout'", AvatarsSuperposedLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtFriends = null;
    target.txtMinutes = null;
    target.txtSharingCard = null;
    target.bg = null;
    target.avatarsSuperposedLayout = null;

    this.target = null;
  }
}
