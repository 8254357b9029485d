/*
 * Binds the views of the SyncActivity layout into the activity's fields. inject looks up each id
 * in source through the finder, casts the view when the field is narrower than View, and assigns
 * it. reset clears the same sixteen fields that inject sets.
 */
package com.dranorex.app.activities;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dranorex.app.R;

/**
 * Finds and injects the @InjectView fields of {@link SyncActivity}.
 */
public class SyncActivity$$ViewInjector<T extends com.dranorex.app.activities.SyncActivity>
		implements ButterKnife.Injector<T> {

	/**
	 * Injects an object.
	 *
	 * @param finder   The view finder.
	 * @param target   The target object.
	 * @param source   The source object
	 */
	@SuppressWarnings("unchecked")
	@Override public void inject(final ButterKnife.Finder finder, final T target, final Object source) {
		// One holder is reused for every lookup; it only carries each found view into its cast and
		// assignment.
		View view;

		// Fields declared as plain View take the found view directly. Only ViewGroup, TextViewFont
		// and CircleProgressBar fields go through castView.
		view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
		target.txtTitle = view;

		// The description string names the field in the error ButterKnife raises when the id is
		// missing from source or the view has the wrong type.
		view = finder.findRequiredView(source, R.id.btnSync, "field 'btnSync'");
		target.btnSync = (ViewGroup) finder.castView(view, R.id.btnSync, "field 'btnSync'");

		view = finder.findRequiredView(source, R.id.btnSub, "field 'btnSub'");
		target.btnSub = (ViewGroup) finder.castView(view, R.id.btnSub, "field 'btnSub'");

		view = finder.findRequiredView(source, R.id.txtSub, "field 'txtSub'");
		// The cast target must match the declared type of SyncActivity.txtSub. If the field type
		// changes, this line must change with it.
		target.txtSub = (com.dranorex.app.widgets.TextViewFont) finder.castView(view, R.id.txtSub, "field 'txtSub'");

		view = finder.findRequiredView(source, R.id.btnProgress, "field 'btnProgress'");
		target.btnProgress = (ViewGroup) finder.castView(view, R.id.btnProgress, "field 'btnProgress'");

		view = finder.findRequiredView(source, R.id.circleProgressBar, "field 'circleProgressBar'");
		target.circleProgressBar = (com.dranorex.app.widgets.CircleProgressBar) finder.castView(view, R.id.circleProgressBar, "field 'circleProgressBar'");

		view = finder.findRequiredView(source, R.id.btnValidate, "field 'btnValidate'");
		target.btnValidate = (ViewGroup) finder.castView(view, R.id.btnValidate, "field 'btnValidate'");

		view = finder.findRequiredView(source, R.id.img1, "field 'img1'");
		target.img1 = view;

		view = finder.findRequiredView(source, R.id.img2, "field 'img2'");
		target.img2 = view;

		view = finder.findRequiredView(source, R.id.img3, "field 'img3'");
		target.img3 = view;

		view = finder.findRequiredView(source, R.id.img4, "field 'img4'");
		target.img4 = view;

		view = finder.findRequiredView(source, R.id.img5, "field 'img5'");
		target.img5 = view;

		view = finder.findRequiredView(source, R.id.img6, "field 'img6'");
		target.img6 = view;

		view = finder.findRequiredView(source, R.id.img7, "field 'img7'");
		target.img7 = view;

		view = finder.findRequiredView(source, R.id.container, "field 'container'");
		target.container = view;

		view = finder.findRequiredView(source, R.id.txtSub1, "field 'txtSub1'");
		target.txtSub1 = view;
	}

	/**
	 * Nulls every field assigned in inject, so the target keeps no references to the views after
	 * unbinding.
	 */
	@Override public void reset(T target) {
		target.txtTitle = null;
		target.btnSync = null;
		target.btnSub = null;
		target.txtSub = null;
		target.btnProgress = null;
		target.circleProgressBar = null;
		target.btnValidate = null;
		target.img1 = null;
		target.img2 = null;
		target.img3 = null;
		target.img4 = null;
		target.img5 = null;
		target.img6 = null;
		target.img7 = null;
		target.container = null;
		target.txtSub1 = null;
	}
}
