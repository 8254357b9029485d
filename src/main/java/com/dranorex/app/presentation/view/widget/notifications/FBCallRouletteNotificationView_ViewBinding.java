/*
 * Looks up the views of a FBCallRouletteNotificationView from a source view, stores them in the
 * target's fields and sends clicks on the btnAction view to the target's onClickUnlockWithFb. The
 * constructor does every lookup at once, so a missing or wrongly typed view fails right there.
 * unbind reverses that work by clearing each field and the click listener, and it may be called
 * only once per binding.
 */
package com.dranorex.app.presentation.view.widget.notifications;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranorex.app.R;
import com.dranorex.app.presentation.view.widget.DiceView;
import com.dranorex.app.presentation.view.widget.TextViewFont;

public class FBCallRouletteNotificationView_ViewBinding<T extends FBCallRouletteNotificationView> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.btnAction so that unbind can still reach the button and detach its
   * listener after the target's fields have been cleared.
   */
  private View btnActionView;

  public FBCallRouletteNotificationView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.fbCallRouletteView =
        Utils.findRequiredViewAsType(source, R.id.fbCallRouletteView, "field 'fbCallRouletteView'",
            LinearLayout.class);
    target.diceView =
        Utils.findRequiredViewAsType(source, R.id.diceLayoutRoomView, "field 'diceView'",
            DiceView.class);
    target.txtLabel =
        Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtLabel'", TextViewFont.class);
    target.txtSubLabel =
        Utils.findRequiredViewAsType(source, R.id.txtSubTitle, "field 'txtSubLabel'",
            TextViewFont.class);
    target.txtBottom =
        Utils.findRequiredViewAsType(source, R.id.txtBottom, "field 'txtBottom'",
            TextViewFont.class);
    target.txtAction =
        Utils.findRequiredViewAsType(source, R.id.txtAction, "field 'txtAction'",
            TextViewFont.class);
    // The view is first looked up untyped so that the same View can be cast into the field and
    // also given the listener. The description names both the field and the method, so a failed
    // lookup points at each of them.
    view = Utils.findRequiredView(source, R.id.btnAction, "field 'btnAction' and method 'onClickUnlockWithFb'");
    target.btnAction =
        Utils.castView(view, R.id.btnAction, "field 'btnAction'", FrameLayout.class);
    btnActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUnlockWithFb();
      }
    });

  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fbCallRouletteView = null;
    target.diceView = null;
    target.txtLabel = null;
    target.txtSubLabel = null;
    target.txtBottom = null;
    target.txtAction = null;
    target.btnAction = null;

    // Detaching the listener drops the anonymous class's hold on target. This must happen before
    // btnActionView is nulled below.
    btnActionView.setOnClickListener(null);
    btnActionView = null;

    this.target = null;
  }
}
