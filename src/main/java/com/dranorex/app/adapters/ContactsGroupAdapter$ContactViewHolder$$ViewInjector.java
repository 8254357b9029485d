/*
 * Binds the views of one contact cell to the fields of a ContactViewHolder and clears them again.
 * inject looks up each view by its resource id in the given source and stores it on the target.
 * reset nulls every field that inject set, so inject must come first and reset follows once the
 * holder's views are no longer needed.
 */
package com.dranorex.app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dranorex.app.R;
import com.dranorex.app.widgets.TextViewFont;

public class ContactsGroupAdapter$ContactViewHolder$$ViewInjector<T extends ContactsGroupAdapter.ContactViewHolder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // layoutMaster is the only required lookup: ButterKnife's required find fails with an
        // error naming the field when the id is absent, while every later lookup is optional and
        // tolerates a missing view.
        view = finder.findRequiredView(source, R.id.layoutMaster, "field 'layoutMaster'");
        target.layoutMaster = finder.castView(view, R.id.layoutMaster, "field 'layoutMaster'");
        view = finder.findOptionalView(source, R.id.layoutAvatar, null);
        target.layoutAvatar = finder.castView(view, R.id.layoutAvatar, "field 'layoutAvatar'");
        view = finder.findOptionalView(source, R.id.layoutPreAvatar, null);
        target.layoutPreAvatar = finder.castView(view, R.id.layoutPreAvatar, "field 'layoutPreAvatar'");
        view = finder.findOptionalView(source, R.id.imgAvatar, null);
        target.imgAvatar = finder.castView(view, R.id.imgAvatar, "field 'imgAvatar'");
        view = finder.findOptionalView(source, R.id.txtName, null);
        target.txtName = finder.castView(view, R.id.txtName, "field 'txtName'");
        view = finder.findOptionalView(source, R.id.txtSub, null);
        target.txtSub = finder.castView(view, R.id.txtSub, "field 'txtSub'");
        view = finder.findOptionalView(source, R.id.txtSubNotYet, null);
        target.txtSubNotYet = finder.castView(view, R.id.txtSubNotYet, "field 'txtSubNotYet'");
        view = finder.findOptionalView(source, R.id.txtInitial, null);
        target.txtInitial = finder.castView(view, R.id.txtInitial, "field 'txtInitial'");
        // The two overlay fields are plain View, so the found view is assigned without a cast.
        view = finder.findOptionalView(source, R.id.viewOverlayAvatar, null);
        target.viewOverlayAvatar = view;
        view = finder.findOptionalView(source, R.id.viewOverlayImgTick, null);
        target.viewOverlayImgTick = view;
    }

    @Override
    public void reset(T target) {
        target.layoutMaster = null;
        target.layoutAvatar = null;
        target.layoutPreAvatar = null;
        target.imgAvatar = null;
        target.txtName = null;
        target.txtSub = null;
        target.txtSubNotYet = null;
        target.txtInitial = null;
        target.viewOverlayAvatar = null;
        target.viewOverlayImgTick = null;
    }
}
