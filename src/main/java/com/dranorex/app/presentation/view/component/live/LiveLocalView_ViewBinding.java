/*
 * Binds three children of a LiveLocalView layout to its fields: the peer overlay, the share
 * overlay and the card that holds the stream. Each lookup also checks the view's class, so the
 * layout must use LivePeerOverlayView, LiveShareOverlayView and CardView at those ids. unbind
 * nulls all three fields and the target.
 */
package com.dranorex.app.presentation.view.component.live;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranorex.app.R;

public class LiveLocalView_ViewBinding<T extends LiveLocalView> implements Unbinder {
  protected T target;

  public LiveLocalView_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups run in field order, so a missing or mistyped view stops binding at that point, and
    // fields already bound stay set.
    target.viewPeerOverlay =
        Utils.findRequiredViewAsType(source, R.id.viewPeerOverlay, "field 'viewPeerOverlay'",
            LivePeerOverlayView.class);
    target.viewShareOverlay =
        Utils.findRequiredViewAsType(source, R.id.viewShareOverlay, "field 'viewShareOverlay'",
            LiveShareOverlayView.class);
    target.cardViewStreamLayout =
        Utils.findRequiredViewAsType(source, R.id.cardViewStreamLayout, "field 'cardViewStreamLayout'",
            CardView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This guard stops a second unbind from running once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPeerOverlay = null;
    target.viewShareOverlay = null;
    target.cardViewStreamLayout = null;

    this.target = null;
  }
}
