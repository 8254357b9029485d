/*
 * Finds two child views of a NewCallView layout by id, stores them on the target's fields, and
 * clears them again in unbind. The constructor needs a source view whose layout holds both ids,
 * and unbind can succeed only once per binding.
 */
package com.dranorex.app.presentation.view.component.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranorex.app.R;

public class NewCallView_ViewBinding<T extends NewCallView> implements Unbinder {
  protected T target;

  public NewCallView_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view that is not a ViewGroup, makes the lookup throw, so binding fails.
    target.layoutNewCall =
        Utils.findRequiredViewAsType(source, R.id.layoutNewCall, "field 'layoutNewCall'",
            ViewGroup.class);
    target.imgBackToTop =
        Utils.findRequiredViewAsType(source, R.id.imgBackToTop, "field 'imgBackToTop'",
            ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call ends up here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutNewCall = null;
    target.imgBackToTop = null;

    this.target = null;
  }
}
