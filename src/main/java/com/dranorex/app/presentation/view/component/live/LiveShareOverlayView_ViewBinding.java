/*
 * Binds a LiveShareOverlayView's share button and container frame, and connects a button click to
 * the target's share method. The button is also kept in its own field. That way unbind can remove
 * the click listener after clearing the target's fields. unbind may run only once.
 */
package com.dranorex.app.presentation.view.component.live;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranorex.app.R;

public class LiveShareOverlayView_ViewBinding<T extends LiveShareOverlayView> implements Unbinder {
  protected T target;

  /**
   * Holds the share button separately from target.btnShare so the listener can still be detached
   * after the target field is nulled.
   */
  private View view2131690033;

  public LiveShareOverlayView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.btnShare =
        Utils.findRequiredView(source, R.id.btnShare, "field 'btnShare' and method 'share'");
    view = target.btnShare;
    view2131690033 = view;
    // The debouncing listener ignores rapid repeat clicks. It captures the final target, so share
    // is called on the view bound here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.share();
      }
    });
    // The container lookup also checks that the view is a FrameLayout.
    target.container =
        Utils.findRequiredViewAsType(source, R.id.viewLiveShareOverlayContainer, "field 'container'",
            FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnShare = null;
    target.container = null;

    // Removing the listener lets the button no longer reach the target through the anonymous
    // listener after unbind.
    view2131690033.setOnClickListener(null);
    view2131690033 = null;
    this.target = null;
  }
}
