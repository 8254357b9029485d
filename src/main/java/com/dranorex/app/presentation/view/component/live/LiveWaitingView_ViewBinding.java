/*
 * Connects a LiveWaitingView to its layout: six child views are looked up by id into the target's
 * fields, and the btnRemove view gets a click listener that calls target.remove(). unbind clears
 * those fields, detaches that listener and drops the target, and can succeed only once.
 */
package com.dranorex.app.presentation.view.component.live;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranorex.app.R;
import com.dranorex.app.presentation.view.widget.CircleView;
import com.dranorex.app.presentation.view.widget.CircularProgressBar;
import com.dranorex.app.presentation.view.widget.TextViewFont;

public class LiveWaitingView_ViewBinding<T extends LiveWaitingView> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener; btnRemove itself is never stored on the target.
   */
  private View view2131689855;

  public LiveWaitingView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.viewCircle = Utils.findRequiredViewAsType(source, R.id.viewCircle, "field 'viewCircle'", CircleView.class);
    target.txtDropInTheLive = Utils.findRequiredViewAsType(source, R.id.txtDropInTheLive, "field 'txtDropInTheLive'", TextViewFont.class);
    target.viewBuzz = Utils.findRequiredViewAsType(source, R.id.viewBuzz, "field 'viewBuzz'", BuzzView.class);
    target.viewAvatar = Utils.findRequiredViewAsType(source, R.id.viewAvatar, "field 'viewAvatar'", LiveWaitingAvatarView.class);
    target.progressBarJoining = Utils.findRequiredViewAsType(source, R.id.progressBarJoining, "field 'progressBarJoining'", CircularProgressBar.class);
    target.progressBarNotify = Utils.findRequiredViewAsType(source, R.id.progressBarNotify, "field 'progressBarNotify'", CircularProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btnRemove, "method 'remove'");
    view2131689855 = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable step runs,
    // so a fast double tap reaches remove() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.remove();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewCircle = null;
    target.txtDropInTheLive = null;
    target.viewBuzz = null;
    target.viewAvatar = null;
    target.progressBarJoining = null;
    target.progressBarNotify = null;

    // Without this, a click after unbind would still call remove() on the target captured by the
    // listener.
    view2131689855.setOnClickListener(null);
    view2131689855 = null;

    this.target = null;
  }
}
