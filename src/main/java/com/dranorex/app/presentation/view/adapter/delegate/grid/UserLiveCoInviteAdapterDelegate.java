/*
 * Grid delegate for real friendships that are online or live, drawn with the live co-invite
 * layout. Among real friendships it takes exactly the items the invite delegate rejects.
 */
package com.dranorex.app.presentation.view.adapter.delegate.grid;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dranorex.app.R;
import com.dranorex.app.domain.entity.Friendship;
import com.dranorex.app.domain.entity.Recipient;

import java.util.List;

public class UserLiveCoInviteAdapterDelegate extends RecipientGridAdapterDelegate {

  public UserLiveCoInviteAdapterDelegate(Context context) {
    super(context);
  }

  @Override public boolean isForViewType(List<Recipient> items, int position) {
    Recipient item = items.get(position);
    // Being either online or live is enough, and fake recipients are rejected whatever their
    // state.
    return item instanceof Friendship && !item.isFake() && (item.isOnline() || item.isLive());
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    // The cast checks that the base holder is a RecipientGridViewHolder before it is returned.
    return (RecipientGridAdapterDelegate.RecipientGridViewHolder) super.onCreateViewHolder(parent);
  }

  @Override protected int getLayoutId() {
    return R.layout.item_user_live_co_invite;
  }
}
