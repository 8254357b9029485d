/*
 * Binds each view field of an AddFriendsActivity to the view with the same resource id in the
 * source, and later clears those fields. inject fetches every id as a required view through the
 * finder. Where the field is narrower than View (ImageView, EditTextFont, ViewPager, ViewGroup),
 * it casts the view through the finder too. reset nulls the same twelve fields.
 */
package com.dranorex.app.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dranorex.app.R;
import com.dranorex.app.widgets.EditTextFont;

public class AddFriendsActivity$$ViewInjector<T extends AddFriendsActivity> implements ButterKnife.Injector<T> {
    /**
     * Needs the layout holding all twelve ids to be set already, because every lookup is required;
     * the description string names the field if a lookup or cast fails. ButterKnife.inject in
     * AddFriendsActivity.onCreate reaches this right after setContentView and before setup reads
     * the fields.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btnClose, "field 'btnClose'");
        target.btnClose = view;
        view = finder.findRequiredView(source, R.id.imgSearch, "field 'imgSearch'");
        target.imgSearch = finder.castView(view, R.id.imgSearch, "field 'imgSearch'");
        view = finder.findRequiredView(source, R.id.imgErase, "field 'imgErase'");
        target.imgErase = view;
        view = finder.findRequiredView(source, R.id.layoutSearch, "field 'layoutSearch'");
        target.layoutSearch = view;
        view = finder.findRequiredView(source, R.id.editSearch, "field 'editSearch'");
        target.editSearch = finder.castView(view, R.id.editSearch, "field 'editSearch'");
        view = finder.findRequiredView(source, R.id.btnTab1, "field 'btnTab1'");
        target.btnTab1 = view;
        view = finder.findRequiredView(source, R.id.btnTab2, "field 'btnTab2'");
        target.btnTab2 = view;
        view = finder.findRequiredView(source, R.id.tabIndicator, "field 'tabIndicator'");
        target.tabIndicator = view;
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.layoutPager, "field 'layoutPager'");
        target.layoutPager = finder.castView(view, R.id.layoutPager, "field 'layoutPager'");
        view = finder.findRequiredView(source, R.id.layoutViewPager, "field 'layoutViewPager'");
        target.layoutViewPager = finder.castView(view, R.id.layoutViewPager, "field 'layoutViewPager'");
        view = finder.findRequiredView(source, R.id.viewShadow, "field 'viewShadow'");
        target.viewShadow = view;
    }

    /**
     * After this, every view field of the target is null until inject runs again.
     */
    @Override public void reset(T target) {
        target.btnClose = null;
        target.imgSearch = null;
        target.imgErase = null;
        target.layoutSearch = null;
        target.editSearch = null;
        target.btnTab1 = null;
        target.btnTab2 = null;
        target.tabIndicator = null;
        target.viewPager = null;
        target.layoutPager = null;
        target.layoutViewPager = null;
        target.viewShadow = null;
    }
}
