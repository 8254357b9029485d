/*
 * Grid delegate that draws real friendships that are offline and not live with the invite layout,
 * reusing the base class's view holder.
 */
package com.dranorex.app.presentation.view.adapter.delegate.grid;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dranorex.app.R;
import com.dranorex.app.domain.entity.Friendship;
import com.dranorex.app.domain.entity.Recipient;

import java.util.List;

public class UserInviteAdapterDelegate extends RecipientGridAdapterDelegate {

  public UserInviteAdapterDelegate(Context context) {
    super(context);
  }

  @Override public boolean isForViewType(List<Recipient> items, int position) {
    Recipient item = items.get(position);
    // Memberships are left out, unlike in the user grid delegate, so only friendships become
    // invite cells.
    return item instanceof Friendship && !item.isFake() && !item.isOnline() && !item.isLive();
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    // The cast checks that the base returned a RecipientGridViewHolder; any other holder type
    // would throw ClassCastException here.
    return (RecipientGridAdapterDelegate.RecipientGridViewHolder) super.onCreateViewHolder(parent);
  }

  @Override protected int getLayoutId() {
    return R.layout.item_user_invite;
  }
}
