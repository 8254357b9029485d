/*
 * Looks up the child views of a LiveWaitingAvatarView's layout by resource id and stores them in
 * the target's fields, then clears those fields again on unbind; the binding holds the target
 * until unbind, which can succeed only once.
 */
package com.dranorex.app.presentation.view.component.live;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranorex.app.R;
import com.dranorex.app.presentation.view.widget.TextViewFont;
import com.dranorex.app.presentation.view.widget.avatar.AvatarView;

public class LiveWaitingAvatarView_ViewBinding<T extends LiveWaitingAvatarView>
		implements Unbinder {
	protected T target;

	public LiveWaitingAvatarView_ViewBinding(T target, View source) {
		this.target = target;

		// Each findRequired lookup throws with a message naming the quoted field if the id is
		// absent from source, so a layout lacking any of these seven views cannot be bound at all.
		target.avatar =
				Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", AvatarView.class);
		target.viewForegroundAvatar =
				Utils.findRequiredView(source, R.id.viewForegroundAvatar, "field 'viewForegroundAvatar'");
		target.btnRemove = Utils.findRequiredView(source, R.id.btnRemove, "field 'btnRemove'");
		target.viewRing = Utils.findRequiredView(source, R.id.viewRing, "field 'viewRing'");
		target.viewChasingDots =
				Utils.findRequiredViewAsType(source, R.id.viewChasingDots, "field 'viewChasingDots'",
						ChasingDotsView.class);
		target.imgNotify =
				Utils.findRequiredViewAsType(source, R.id.imgNotify, "field 'imgNotify'", ImageView.class);
		target.txtCountdown = Utils.findRequiredViewAsType(source, R.id.txtCountdown,
				"field 'txtCountdown'", TextViewFont.class);
	}

	@Override public void unbind() {
		T target = this.target;
		// A second unbind finds target already null and throws rather than passing silently.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.avatar = null;
		target.viewForegroundAvatar = null;
		target.btnRemove = null;
		target.viewRing = null;
		target.viewChasingDots = null;
		target.imgNotify = null;
		target.txtCountdown = null;

		this.target = null;
	}
}
