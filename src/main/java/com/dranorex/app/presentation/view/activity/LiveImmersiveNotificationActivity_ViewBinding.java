/*
 * Binds eight views from an inflated layout onto fields of the activity and clears them again on
 * unbind. The constructor looks each view up by id in source; unbind nulls the same fields and
 * drops the target, so a binding can be released only once.
 */
package com.dranorex.app.presentation.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranorex.app.R;
import com.dranorex.app.presentation.view.widget.PulseLayout;
import com.dranorex.app.presentation.view.widget.TextViewFont;
import com.dranorex.app.presentation.view.widget.avatar.AvatarView;

public class LiveImmersiveNotificationActivity_ViewBinding<T extends LiveImmersiveNotificationActivity> implements Unbinder {
  protected T target;

  public LiveImmersiveNotificationActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field, if the id is absent
    // from source or the view has the wrong class, so a layout change that drops a view fails at
    // bind time.
    target.txtDisplayName = Utils.findRequiredViewAsType(source, R.id.txtDisplayName, "field 'txtDisplayName'", TextViewFont.class);
    target.txtCallerName = Utils.findRequiredViewAsType(source, R.id.txtCallerName, "field 'txtCallerName'", TextViewFont.class);
    // No type check here, so any View with this id is accepted.
    target.callAction = Utils.findRequiredView(source, R.id.callAction, "field 'callAction'");
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", AvatarView.class);
    target.pulseLayout = Utils.findRequiredViewAsType(source, R.id.layoutPulse, "field 'pulseLayout'", PulseLayout.class);
    target.containerAction = Utils.findRequiredViewAsType(source, R.id.containerAction, "field 'containerAction'", LinearLayout.class);
    target.containerView = Utils.findRequiredViewAsType(source, R.id.containerView, "field 'containerView'", ImageView.class);
    target.textSwipeDown = Utils.findRequiredViewAsType(source, R.id.txtSwipeDown, "field 'textSwipeDown'", TextViewFont.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind reaches this check because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtDisplayName = null;
    target.txtCallerName = null;
    target.callAction = null;
    target.avatar = null;
    target.pulseLayout = null;
    target.containerAction = null;
    target.containerView = null;
    target.textSwipeDown = null;

    this.target = null;
  }
}
