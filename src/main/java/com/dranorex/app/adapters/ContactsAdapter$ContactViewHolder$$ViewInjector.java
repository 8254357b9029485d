/*
 * Binds the views of a ContactsAdapter.ContactViewHolder to its fields. inject looks each id up
 * under the given source view and stores the result in the matching holder field, and reset sets
 * every field back to null. Only layoutMaster is required. Every other id is optional, so a layout
 * that lacks it leaves that field null, which lets one holder class serve every tile layout the
 * adapter inflates. ButterKnife.inject, called from the holder's constructor, dispatches here.
 */
package com.dranorex.app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dranorex.app.R;
import com.dranorex.app.widgets.CircleProgressBar;
import com.dranorex.app.widgets.TextViewFont;

/**
 * The type bound lets the same injector fill any subclass of ContactViewHolder, since it only
 * writes fields declared there; those fields are public or package-private, which this
 * same-package class can reach.
 */
public class ContactsAdapter$ContactViewHolder$$ViewInjector<T extends ContactsAdapter.ContactViewHolder> implements ButterKnife.Injector<T> {
    /**
     * The finder wraps how ids are found under source, here the tile's root view. Each pair of
     * lines looks one id up and assigns it before the shared view variable is overwritten by the
     * next lookup.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, citing the quoted field, when layoutMaster is absent, so every
        // layout the adapter inflates must contain it; the adapter sizes and colours layoutMaster
        // without null checks.
        view = finder.findRequiredView(source, R.id.layoutMaster, "field 'layoutMaster'");
        target.layoutMaster = finder.castView(view, R.id.layoutMaster, "field 'layoutMaster'");
        // Optional lookups pass null as the description because a missing view is allowed and
        // simply yields null; castView then hands the view back typed as the field's declared
        // type, and a missing view stays null.
        view = finder.findOptionalView(source, R.id.layoutAvatar, null);
        target.layoutAvatar = finder.castView(view, R.id.layoutAvatar, "field 'layoutAvatar'");
        view = finder.findOptionalView(source, R.id.bgAvatarGroup, null);
        // Fields declared as plain View, such as bgAvatarGroup, take the found view directly with
        // no cast.
        target.bgAvatarGroup = view;
        view = finder.findOptionalView(source, R.id.imgAvatar, null);
        target.imgAvatar = finder.castView(view, R.id.imgAvatar, "field 'imgAvatar'");
        view = finder.findOptionalView(source, R.id.txtName, null);
        target.txtName = finder.castView(view, R.id.txtName, "field 'txtName'");
        view = finder.findOptionalView(source, R.id.txtSub, null);
        target.txtSub = finder.castView(view, R.id.txtSub, "field 'txtSub'");
        view = finder.findOptionalView(source, R.id.txtMembers, null);
        target.txtMembers = finder.castView(view, R.id.txtMembers, "field 'txtMembers'");
        view = finder.findOptionalView(source, R.id.txtNbMess, null);
        target.txtNbMess = finder.castView(view, R.id.txtNbMess, "field 'txtNbMess'");
        view = finder.findOptionalView(source, R.id.layoutMessOuter, null);
        target.layoutMessOuter = finder.castView(view, R.id.layoutMessOuter, "field 'layoutMessOuter'");
        view = finder.findOptionalView(source, R.id.txtLocation, null);
        target.txtLocation = finder.castView(view, R.id.txtLocation, "field 'txtLocation'");
        view = finder.findOptionalView(source, R.id.imgLocation, null);
        target.imgLocation = finder.castView(view, R.id.imgLocation, "field 'imgLocation'");
        view = finder.findOptionalView(source, R.id.layoutLocation, null);
        target.layoutLocation = finder.castView(view, R.id.layoutLocation, "field 'layoutLocation'");
        view = finder.findOptionalView(source, R.id.layoutPreAvatar, null);
        target.layoutPreAvatar = finder.castView(view, R.id.layoutPreAvatar, "field 'layoutPreAvatar'");
        view = finder.findOptionalView(source, R.id.txtMeteo, null);
        target.txtMeteo = finder.castView(view, R.id.txtMeteo, "field 'txtMeteo'");
        view = finder.findOptionalView(source, R.id.layoutMeteo, null);
        target.layoutMeteo = finder.castView(view, R.id.layoutMeteo, "field 'layoutMeteo'");
        view = finder.findOptionalView(source, R.id.layoutInfos, null);
        target.layoutInfos = finder.castView(view, R.id.layoutInfos, "field 'layoutInfos'");
        view = finder.findOptionalView(source, R.id.imgMeteo, null);
        target.imgMeteo = finder.castView(view, R.id.imgMeteo, "field 'imgMeteo'");
        view = finder.findOptionalView(source, R.id.imgInfos, null);
        target.imgInfos = view;
        view = finder.findOptionalView(source, R.id.btnInfos, null);
        target.btnInfos = view;
        view = finder.findOptionalView(source, R.id.btnDelete, null);
        target.btnDelete = view;
        view = finder.findOptionalView(source, R.id.imgDelete, null);
        target.imgDelete = view;
        view = finder.findOptionalView(source, R.id.layoutAskToJoin, null);
        target.layoutAskToJoin = view;
        view = finder.findOptionalView(source, R.id.imgPhoto, null);
        target.imgPhoto = finder.castView(view, R.id.imgPhoto, "field 'imgPhoto'");
        view = finder.findOptionalView(source, R.id.layoutPreview, null);
        target.layoutPreview = finder.castView(view, R.id.layoutPreview, "field 'layoutPreview'");
        view = finder.findOptionalView(source, R.id.imgPreview, null);
        target.imgPreview = finder.castView(view, R.id.imgPreview, "field 'imgPreview'");
        view = finder.findOptionalView(source, R.id.viewPreviewProgress, null);
        // The view with id viewPreviewProgress is stored in the field viewProgress, whose width
        // the adapter animates during a send preview.
        target.viewProgress = view;
        view = finder.findOptionalView(source, R.id.txtSending, null);
        target.txtSending = finder.castView(view, R.id.txtSending, "field 'txtSending'");
        view = finder.findOptionalView(source, R.id.progressBar, null);
        target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
        view = finder.findOptionalView(source, R.id.viewOverlayAvatar, null);
        target.viewOverlayAvatar = view;
        view = finder.findOptionalView(source, R.id.btnClose, null);
        target.btnClose = view;
        view = finder.findOptionalView(source, R.id.txtInitial, null);
        target.txtInitial = finder.castView(view, R.id.txtInitial, "field 'txtInitial'");
        view = finder.findOptionalView(source, R.id.btnSettings, null);
        target.btnSettings = view;
        view = finder.findOptionalView(source, R.id.imgAvatar2, null);
        // The extra avatar slots and the separators feed the group tile's photo mosaic; on other
        // layouts they stay null.
        target.imgAvatar2 = finder.castView(view, R.id.imgAvatar2, "field 'imgAvatar2'");
        view = finder.findOptionalView(source, R.id.imgAvatar3, null);
        target.imgAvatar3 = finder.castView(view, R.id.imgAvatar3, "field 'imgAvatar3'");
        view = finder.findOptionalView(source, R.id.imgAvatar4, null);
        target.imgAvatar4 = finder.castView(view, R.id.imgAvatar4, "field 'imgAvatar4'");
        view = finder.findOptionalView(source, R.id.separatorAvatar1, null);
        target.separatorAvatar1 = view;
        view = finder.findOptionalView(source, R.id.separatorAvatar2, null);
        target.separatorAvatar2 = view;
        view = finder.findOptionalView(source, R.id.separatorAvatar3, null);
        target.separatorAvatar3 = view;
        view = finder.findOptionalView(source, R.id.layoutAvatarRight, null);
        // layoutAvatarRight and layoutAvatarLeft are the mosaic halves that the group tile hides
        // when the group has no photos.
        target.layoutAvatarRight = finder.castView(view, R.id.layoutAvatarRight, "field 'layoutAvatarRight'");
        view = finder.findOptionalView(source, R.id.layoutAvatarLeft, null);
        target.layoutAvatarLeft = finder.castView(view, R.id.layoutAvatarLeft, "field 'layoutAvatarLeft'");
        view = finder.findOptionalView(source, R.id.progressBarAvatar, null);
        target.progressBarAvatar = finder.castView(view, R.id.progressBarAvatar, "field 'progressBarAvatar'");
    }

    /**
     * Nulls every field that inject assigned, in the same order, so the holder stops referencing
     * the views of a layout it no longer uses; any field added to inject needs a matching line
     * here.
     */
    @Override public void reset(T target) {
        target.layoutMaster = null;
        target.layoutAvatar = null;
        target.bgAvatarGroup = null;
        target.imgAvatar = null;
        target.txtName = null;
        target.txtSub = null;
        target.txtMembers = null;
        target.txtNbMess = null;
        target.layoutMessOuter = null;
        target.txtLocation = null;
        target.imgLocation = null;
        target.layoutLocation = null;
        target.layoutPreAvatar = null;
        target.txtMeteo = null;
        target.layoutMeteo = null;
        target.layoutInfos = null;
        target.imgMeteo = null;
        target.imgInfos = null;
        target.btnInfos = null;
        target.btnDelete = null;
        target.imgDelete = null;
        target.layoutAskToJoin = null;
        target.imgPhoto = null;
        target.layoutPreview = null;
        target.imgPreview = null;
        target.viewProgress = null;
        target.txtSending = null;
        target.progressBar = null;
        target.viewOverlayAvatar = null;
        target.btnClose = null;
        target.txtInitial = null;
        target.btnSettings = null;
        target.imgAvatar2 = null;
        target.imgAvatar3 = null;
        target.imgAvatar4 = null;
        target.separatorAvatar1 = null;
        target.separatorAvatar2 = null;
        target.separatorAvatar3 = null;
        target.layoutAvatarRight = null;
        target.layoutAvatarLeft = null;
        target.progressBarAvatar = null;
    }
}
