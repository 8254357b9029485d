/*
 * Binds GroupActivity's view fields to views found by id under a source view and routes taps on
 * the back image to clickBack, and unbind reverses this. The constructor throws if a required view
 * is missing or has the wrong type. unbind may run only once, and afterwards the binding holds no
 * target.
 */
package com.dranorex.app.presentation.view.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.solera.defrag.ViewStack;
import com.dranorex.app.R;
import com.dranorex.app.presentation.view.widget.TextViewFont;

public class GroupActivity_ViewBinding<T extends GroupActivity> implements Unbinder {
  protected T target;

  /**
   * This reference is kept so unbind can remove the click listener after target.imgBack has been
   * cleared.
   */
  private View imgBackView;

  public GroupActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.viewStack = Utils.findRequiredViewAsType(source, R.id.viewNavigatorStack, "field 'viewStack'", ViewStack.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextViewFont.class);
    target.txtTitleTwo = Utils.findRequiredViewAsType(source, R.id.txtTitleTwo, "field 'txtTitleTwo'", TextViewFont.class);
    target.txtAction = Utils.findRequiredViewAsType(source, R.id.txtAction, "field 'txtAction'", TextViewFont.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'clickBack'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener ignores rapid repeat taps, so one burst of taps calls clickBack
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View clicked
      ) {
        target.clickBack();
      }
    });
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", CircularProgressView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewStack = null;
    target.txtTitle = null;
    target.txtTitleTwo = null;
    target.txtAction = null;
    target.imgBack = null;
    target.progressView = null;

    // Removing the listener drops its captured reference to the activity, which lets the activity
    // be garbage-collected.
    imgBackView.setOnClickListener(null);
    imgBackView = null;


    this.target = null;
  }
}
