/*
 * Grid delegate for real friendship or membership recipients that are neither online nor live,
 * drawn with the user grid layout. View holder creation and binding come from the recipient grid
 * base.
 */
package com.dranorex.app.presentation.view.adapter.delegate.grid;

import android.content.Context;

import com.dranorex.app.R;
import com.dranorex.app.domain.entity.Friendship;
import com.dranorex.app.domain.entity.Membership;
import com.dranorex.app.domain.entity.Recipient;

import java.util.List;

public class UserGridAdapterDelegate extends RecipientGridAdapterDelegate {

  public UserGridAdapterDelegate(Context context) {
    super(context);
  }

  @Override public boolean isForViewType(List<Recipient> items, int position) {
    Recipient item = items.get(position);
    // A fake, online or live item is rejected so that another delegate can claim it.
    return (item instanceof Friendship || item instanceof Membership) && !item.isFake() && !item.isOnline() && !item.isLive();
  }

  @Override protected int getLayoutId() {
    return R.layout.item_user_grid;
  }
}
