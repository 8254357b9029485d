/*
 * Wires a SharingCardNotificationView to its layout by finding the friends and minutes labels, the
 * avatars layout and the card, and by connecting five image buttons to the target's matching
 * onClick methods. Every button goes through the same three steps: an untyped lookup, a cast into
 * the target field, and a DebouncingOnClickListener that forwards the click. The binding keeps its
 * own reference to each button view so that unbind can detach the listeners after clearing the
 * target's fields. unbind may run only once.
 */
package com.dranorex.app.presentation.view.widget.notifications;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranorex.app.R;
import com.dranorex.app.presentation.view.widget.AvatarsSuperposedLayout;
import com.dranorex.app.presentation.view.widget.TextViewFont;

public class SharingCardNotificationView_ViewBinding<T extends SharingCardNotificationView>
    implements Unbinder {
  protected T target;

  /**
   * Private copies of the five button views. unbind nulls the target's fields first, so these
   * copies are the only way left to reach the views when removing their listeners.
   */
  private View btnSnapView;
  private View btnTwitterView;
  private View btnInstaView;
  private View btnFacebookView;
  private View btnShareView;

  public SharingCardNotificationView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.txtFriends =
        Utils.findRequiredViewAsType(source, R.id.txtFriendsSharingCard, "field 'txtFriends'",
            TextViewFont.class);
    target.txtMinutes =
        Utils.findRequiredViewAsType(source, R.id.txtMinutesSharingCard, "field 'txtMinutes'",
            TextViewFont.class);
    target.avatarsSuperposedLayout =
        Utils.findRequiredViewAsType(source, R.id.avatarsSuperposedView,
            "field 'avatarsSuperposedLayout'", AvatarsSuperposedLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSnap, "field 'btnSnap' and method 'onClickSnapBtn'");
    target.btnSnap = Utils.castView(view, R.id.btnSnap, "field 'btnSnap'", ImageView.class);
    btnSnapView = view;
    // The debouncing listener drops a click that arrives while it is still disabled from an
    // earlier one, which keeps onClickSnapBtn from firing for repeated taps in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSnapBtn();
      }
    });

    view = Utils.findRequiredView(source, R.id.btnTwitter,
        "field 'btnTwitter' and method 'onClickTwitterBtn'");
    target.btnTwitter = Utils.castView(view, R.id.btnTwitter, "field 'btnTwitter'", ImageView.class);
    btnTwitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTwitterBtn();
      }
    });

    view = Utils.findRequiredView(source, R.id.btnInsta, "field 'btnInsta' and method 'onClickInstaBtn'");
    target.btnInsta = Utils.castView(view, R.id.btnInsta, "field 'btnInsta'", ImageView.class);
    btnInstaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInstaBtn();
      }
    });

    view = Utils.findRequiredView(source, R.id.btnFacebook,
        "field 'btnFacebook' and method 'onClickFacebookBtn'");
    target.btnFacebook = Utils.castView(view, R.id.btnFacebook, "field 'btnFacebook'",
        ImageView.class);
    btnFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFacebookBtn();
      }
    });

    view = Utils.findRequiredView(source, R.id.btnShare, "field 'btnShare' and method 'onClickShareBtn'");
    target.btnShare = Utils.castView(view, R.id.btnShare, "field 'btnShare'", ImageView.class);
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShareBtn();
      }
    });

    // The card is looked up last, after the buttons. A missing card id therefore throws only after
    // all five listeners are already attached.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is the only state checked here, so a repeated call throws before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtFriends = null;
    target.txtMinutes = null;
    target.avatarsSuperposedLayout = null;
    target.btnSnap = null;
    target.btnTwitter = null;
    target.btnInsta = null;
    target.btnFacebook = null;
    target.btnShare = null;
    target.cardView = null;

    // Each listener is cleared before its view reference is dropped. The anonymous listeners hold
    // target, so leaving them attached would keep the notification view reachable from its
    // buttons.
    btnSnapView.setOnClickListener(null);
    btnSnapView = null;
    btnTwitterView.setOnClickListener(null);
    btnTwitterView = null;
    btnInstaView.setOnClickListener(null);
    btnInstaView = null;
    btnFacebookView.setOnClickListener(null);
    btnFacebookView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;

    this.target = null;
  }
}
