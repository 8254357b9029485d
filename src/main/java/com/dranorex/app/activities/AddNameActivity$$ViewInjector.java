/*
 * Binds the seven view fields of an AddNameActivity to the views with the same resource ids in the
 * source, and clears them again. Each id is fetched as a required view. Fields typed narrower than
 * View are cast through the finder, so a missing view or a wrong type stops injection with the
 * field named in the message.
 */
package com.dranorex.app.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dranorex.app.R;
import com.dranorex.app.widgets.CircleProgressBar;
import com.dranorex.app.widgets.EditTextFont;
import com.dranorex.app.widgets.TextViewFont;

public class AddNameActivity$$ViewInjector<T extends AddNameActivity> implements ButterKnife.Injector<T> {
    /**
     * AddNameActivity.onCreate reaches this after setContentView and then uses layoutMaster,
     * layoutBottom and the other fields at once.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btnNext, "field 'btnNext'");
        target.btnNext = finder.castView(view, R.id.btnNext, "field 'btnNext'");
        view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
        target.btnBack = view;
        view = finder.findRequiredView(source, R.id.editTextName, "field 'editTextName'");
        target.editTextName = finder.castView(view, R.id.editTextName, "field 'editTextName'");
        view = finder.findRequiredView(source, R.id.layoutMaster, "field 'layoutMaster'");
        target.layoutMaster = finder.castView(view, R.id.layoutMaster, "field 'layoutMaster'");
        view = finder.findRequiredView(source, R.id.imgBlinking, "field 'imgBlinking'");
        target.imgBlinking = view;
        view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.layoutBottom, "field 'layoutBottom'");
        target.layoutBottom = finder.castView(view, R.id.layoutBottom, "field 'layoutBottom'");
    }

    /**
     * Leaves every field null until inject runs again.
     */
    @Override public void reset(T target) {
        target.btnNext = null;
        target.btnBack = null;
        target.editTextName = null;
        target.layoutMaster = null;
        target.imgBlinking = null;
        target.progressBar = null;
        target.layoutBottom = null;
    }
}
