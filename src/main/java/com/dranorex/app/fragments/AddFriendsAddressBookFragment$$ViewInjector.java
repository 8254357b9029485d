/*
 * Binds the fragment's four views by resource id when ButterKnife.inject calls inject, and reset
 * clears the same four fields again.
 */
package com.dranorex.app.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dranorex.app.R;
import com.dranorex.app.widgets.CircleProgressBar;

public class AddFriendsAddressBookFragment$$ViewInjector<T extends AddFriendsAddressBookFragment> implements ButterKnife.Injector<T> {

    /**
     * Each findRequiredView fails when its id is missing from source, so the layout must hold all
     * four views; castView then gives the view the field's type.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");

        view = (View) finder.findRequiredView(source, R.id.layoutEmptyAddressBook, "field 'layoutEmptyAddressBook'");
        target.layoutEmptyAddressBook = finder.castView(view, R.id.layoutEmptyAddressBook, "field 'layoutEmptyAddressBook'");

        view = (View) finder.findRequiredView(source, R.id.layoutProgress, "field 'layoutProgress'");
        target.layoutProgress = finder.castView(view, R.id.layoutProgress, "field 'layoutProgress'");

        view = (View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    }

    /**
     * Drops the four view references that inject set.
     */
    @Override
    public void reset(T target) {
        target.listView = null;
        target.layoutEmptyAddressBook = null;
        target.layoutProgress = null;
        target.progressBar = null;
    }
}
