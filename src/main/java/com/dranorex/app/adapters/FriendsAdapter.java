/*
 * Feeds a ListView-style list of users and section headers for the add-friends screens, drawing
 * each row from the state flags on its User. getView picks one of four row layouts from
 * getItemViewType and reuses a holder stored under the R.id.vh tag. Contact rows get a coloured
 * avatar circle, an initial or a Picasso-loaded picture, and an action label whose style depends
 * on blocked, added and section state. The list-editing methods and the loading set each call
 * notifyDataSetChanged so the visible rows redraw. Taps on a contact row are reported to the
 * Listener.
 */
package com.dranorex.app.adapters;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;
import com.dranorex.app.R;
import com.dranorex.app.bean.User;
import com.dranorex.app.fragments.AddFriendsNearbyFragment;
import com.dranorex.app.transforms.CircleTransform;
import com.dranorex.app.utils.ColorUtils;
import com.dranorex.app.utils.Screen;
import com.dranorex.app.utils.StringUtils;
import com.dranorex.app.widgets.CircleProgressBar;
import com.dranorex.app.widgets.TextViewFont;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class FriendsAdapter extends BaseAdapter {

    private Context                 context;
    private List<User>              listFriend;
    private List<User>              listFriendLoading;
    private Listener                listener;
    private HashMap<String, Integer> mapIndex;
    private int                     sizeAvatar;
    private String[]                sections;
    private Screen                  mScreen;

    /**
     * getItemViewType only returns 0 to 3, which fits getViewTypeCount's 4, since a ListView needs
     * every type to be below the count.
     */
    private static final int CELL_CONTACT = 0, CELL_HEADER = 1, CELL_CONTACT_EMPTY = 2, CELL_HEADER_EMPTY = 3, CELL_CONTACT_BLOCKED = 4;

    public interface Listener {
        void clickOnName(User user);

        void clickOnName(User user, AddFriendsViewHolder vh);
    }

    /**
     * Casts the listener to Context, so it only works when the listener is itself a Context. Any
     * other listener must use the two-argument constructor.
     */
    public FriendsAdapter(Listener listener) {
        this(listener, (Context) listener);
    }

    public FriendsAdapter(Listener listener, Context context) {
        super();
        this.listener = listener;
        this.context = context;
        this.listFriendLoading = new ArrayList<>();
        this.mScreen = Screen.getInstance(context);
        // Pixel size of the avatar, shared by the coloured circle's bounds and the Picasso resize
        // so the picture matches the circle.
        sizeAvatar = context.getResources().getDimensionPixelSize(R.dimen.size_avatar_add_friends);
        mapIndex = new LinkedHashMap<>();
    }

    /**
     * A null list counts as empty. The other accessors assume setListFriend has already been
     * called.
     */
    @Override public int getCount() {
        return listFriend != null ? listFriend.size() : 0;
    }

    /**
     * Empty rows map to the *_EMPTY types, so an empty section gives CELL_HEADER_EMPTY (3) and an
     * empty contact gives CELL_CONTACT_EMPTY (2). Non-empty rows give CELL_HEADER (1) or
     * CELL_CONTACT (0).
     */
    @Override public int getItemViewType(int position) {
        User user = listFriend.get(position);
        return !user.isEmpty() ? user.isSection() ? CELL_HEADER : CELL_CONTACT :
                user.isSection() ? CELL_HEADER_EMPTY : CELL_CONTACT_EMPTY;
    }

    @Override public int getViewTypeCount() {
        return 4;
    }

    @Override public boolean hasStableIds() {
        return false;
    }

    /**
     * Recycled views come back only for the same view type, so a reused view's R.id.vh tag already
     * holds the holder class this type expects. The two empty types are inflated but never bound.
     */
    @Override public View getView(final int i, View view, ViewGroup parent) {
        int viewType = getItemViewType(i);
        if (view == null) {
            switch (viewType) {
                case CELL_CONTACT_EMPTY:
                    view = LayoutInflater.from(context).inflate(R.layout.item_add_contact_empty, parent, false);
                    break;
                case CELL_HEADER_EMPTY:
                    view = LayoutInflater.from(context).inflate(R.layout.item_add_contact_header_empty, parent, false);
                    break;
                case CELL_HEADER:
                    view = LayoutInflater.from(context).inflate(R.layout.item_add_contact_header, parent, false);
                    AddFriendsHeaderViewHolder vhHeader = new AddFriendsHeaderViewHolder(view, getItemViewType(i));
                    view.setTag(R.id.vh, vhHeader);
                    break;
                case CELL_CONTACT:
                    view = LayoutInflater.from(context).inflate(R.layout.item_add_contact, parent, false);
                    AddFriendsViewHolder vh = new AddFriendsViewHolder(view, getItemViewType(i));
                    view.setTag(R.id.vh, vh);
                    break;
            }
        }

        // Each contact branch below rewrites the label text, background, colour and visibility,
        // because a recycled row still shows the previous user's state.
        switch (viewType) {
            case CELL_CONTACT: {
                AddFriendsViewHolder vh = (AddFriendsViewHolder) view.getTag(R.id.vh);
                User user = getItem(i);

                vh.txtName.setText(user.getName());
                // One or no phone shows the number itself. With three phones the formatted
                // add_friends_phone_numbers string receives 3.
                if (user.getPhonesCount() <= 1) {
                    vh.txtPhoneNumber.setText(user.getPhoneNumber());
                } else {
                    vh.txtPhoneNumber.setText(context.getString(R.string.add_friends_phone_numbers, user.getPhonesCount()));
                }

                ShapeDrawable biggerCircle = new ShapeDrawable(new OvalShape());
                biggerCircle.setIntrinsicHeight(sizeAvatar);
                biggerCircle.setIntrinsicWidth(sizeAvatar);
                biggerCircle.setBounds(new Rect(0, 0, sizeAvatar, sizeAvatar));
                // The circle colour is picked from the row position, not from the user, so it
                // changes when rows move.
                biggerCircle.getPaint().setColor(ColorUtils.getColor(i, context));

                // Blocked users get a white spinner and an Unblock or Unblocked label depending on
                // isJustUnblocked. Every other user gets a black spinner.
                if (user.isUserIsBlocked()) {
                    vh.progressBarAdd.setColorSchemeResources(android.R.color.white);

                    if (!user.isJustUnblocked()) {
                        setBlockedVH(vh);
                    } else {
                        setUnblockedVH(vh);
                    }
                } else {
                    vh.progressBarAdd.setColorSchemeResources(android.R.color.black);

                    // Rows in the group_members section hide the label. Added users show Remove
                    // when their compare section is group_members and Added otherwise. Everyone
                    // else shows Add.
                    if (user.getSection() == R.string.group_members) {
                        vh.txtAdd.setVisibility(View.GONE);
                    } else if (user.isAdded()) {
                        vh.txtAdd.setVisibility(View.VISIBLE);
                        if (user.getSectionCompare() == R.string.group_members) {
                            setRemoveVH(vh);
                        } else {
                            vh.txtAdd.setText(R.string.common_added_maj);
                            vh.btnAdd.setBackgroundResource(R.drawable.shape_rect_rounded_add_enabled);
                            vh.txtAdd.setTextColor(context.getResources().getColor(android.R.color.white));
                            vh.txtAdd.setClickable(false);
                        }
                    } else {
                        setAddVH(vh);
                    }
                }

                vh.layoutAvatar.setBackground(biggerCircle);
                // Shows the upper-cased first character of the name, or clears the initial when
                // the name is empty.
                if (vh.txtInitial != null && !StringUtils.isStringEmpty(user.getName())) {
                    vh.txtInitial.setText(user.getName().substring(0, 1).toUpperCase());
                } else if (vh.txtInitial != null) {
                    vh.txtInitial.setText("");
                }
                // Clears the image left over from the recycled row, and its pending download,
                // before the new avatar, if any, is loaded.
                Picasso.with(context).cancelRequest(vh.imgAvatar);
                vh.imgAvatar.setImageDrawable(null);
                // Padding is reset to zero because a recycled row may still carry the 12dp padding
                // of the ghost picture.
                if (!StringUtils.isStringEmpty(user.getAvatar())) {
                    vh.imgAvatar.setVisibility(View.VISIBLE);
                    vh.imgAvatar.setPadding(0, 0, 0, 0);
                    Picasso.with(context)
                            .load(user.getAvatar())
                            .resize(sizeAvatar, sizeAvatar)
                            .transform(new CircleTransform())
                            .into(vh.imgAvatar);
                } else if (listener != null && listener instanceof AddFriendsNearbyFragment) {
                    // Without an avatar, only a listener that is an AddFriendsNearbyFragment gets
                    // the padded ghost picture. Otherwise the image is hidden, leaving the
                    // coloured circle and the initial.
                    vh.imgAvatar.setImageResource(R.drawable.picto_ghost);
                    vh.imgAvatar.setPadding(mScreen.dpToPx(12), mScreen.dpToPx(12), mScreen.dpToPx(12), mScreen.dpToPx(12));
                } else {
                    vh.imgAvatar.setVisibility(View.GONE);
                }

                vh.itemView.setClickable(true);
                // The listener receives both clickOnName overloads, the plain one first. The
                // holder is read back from the clicked row's tag.
                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        AddFriendsViewHolder holder = (AddFriendsViewHolder) view.getTag(R.id.vh);
                        if (listener != null) {
                            listener.clickOnName(user);
                            listener.clickOnName(user, holder);
                        }
                    }
                });

                // The separator shows only under the very last row of the list, and only when that
                // row's compare section is add_friends_nearby.
                if (user.getSectionCompare() == R.string.add_friends_nearby && i == listFriend.size() - 1) {
                    vh.separator1.setVisibility(View.VISIBLE);
                } else {
                    vh.separator1.setVisibility(View.GONE);
                }

                // Membership uses the list's contains, so it depends on User equality. The label
                // is hidden while loading only if the branches above left it visible, so rows that
                // hid it stay hidden.
                vh.progressBarAdd.setVisibility(listFriendLoading.contains(user) ? View.VISIBLE : View.GONE);
                if (vh.txtAdd.getVisibility() == View.VISIBLE) {
                    vh.txtAdd.setVisibility(listFriendLoading.contains(user) ? View.GONE : View.VISIBLE);
                }
            }
            break;

            case CELL_HEADER:
                AddFriendsHeaderViewHolder vhHeader = (AddFriendsHeaderViewHolder) view.getTag(R.id.vh);
                vhHeader.txtHeader.setText(listFriend.get(i).getName());

                // The header text is the section row's name. The separator is hidden only for the
                // add_friends_in_app section.
                if (listFriend.get(i).getSection() == R.string.add_friends_in_app) {
                    vhHeader.separator1.setVisibility(View.GONE);
                } else {
                    vhHeader.separator1.setVisibility(View.VISIBLE);
                }
                break;
        }

        return view;
    }

    @Override public User getItem(int i) {
        return listFriend.get(i);
    }

    /**
     * Ids are plain positions, which matches hasStableIds returning false.
     */
    @Override public long getItemId(int i) {
        return i;
    }

    public List<User> getListFriend() {
        return listFriend;
    }

    /**
     * Keeps the caller's list itself, so add, addUser, removeUserById and clear change that list
     * too.
     */
    public void setListFriend(List<User> listFriend) {
        this.listFriend = listFriend;
        notifyDataSetChanged();
    }

    public void add(User friend) {
        listFriend.add(friend);
        notifyDataSetChanged();
    }

    /**
     * removeUser first drops a leading add_friends_in_app row, so only one such row stays pinned
     * on top. Example: [inApp A, B] with addUser(C) becomes [C, B].
     */
    public void addUser(User friend) {
        removeUser();
        listFriend.add(0, friend);
        notifyDataSetChanged();
    }

    /**
     * The scan stops at the first match. With no match, position ends equal to the size and
     * nothing is removed, but the list still redraws. objectId must be non-null, since equals is
     * called on it.
     */
    public void removeUserById(String objectId) {
        int position = 0;
        for (User user : listFriend) {
            if (objectId.equals(user.getObjectId())) break;
            position++;
        }

        if (position < listFriend.size()) {
            listFriend.remove(position);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        listFriend.clear();
        notifyDataSetChanged();
    }

    /**
     * Like the other set*VH helpers, this leaves txtAdd non-clickable so taps fall through to the
     * row's click listener.
     */
    public void setRemoveVH(AddFriendsViewHolder vh) {
        vh.txtAdd.setVisibility(View.VISIBLE);
        vh.txtAdd.setText(R.string.common_remove);
        vh.btnAdd.setBackgroundResource(R.drawable.shape_rect_rounded_remove);
        vh.txtAdd.setTextColor(context.getResources().getColor(android.R.color.white));
        vh.txtAdd.setClickable(false);
    }

    public void setBlockedVH(AddFriendsViewHolder vh) {
        vh.txtAdd.setVisibility(View.VISIBLE);
        vh.txtAdd.setText(R.string.common_unblock);
        vh.btnAdd.setBackgroundResource(R.drawable.shape_rect_rounded_remove);
        vh.txtAdd.setTextColor(context.getResources().getColor(android.R.color.white));
        vh.txtAdd.setClickable(false);
    }

    public void setUnblockedVH(AddFriendsViewHolder vh) {
        vh.txtAdd.setVisibility(View.VISIBLE);
        vh.txtAdd.setText(R.string.common_unblocked);
        vh.btnAdd.setBackgroundResource(R.drawable.shape_rect_rounded_add_enabled);
        vh.txtAdd.setTextColor(context.getResources().getColor(android.R.color.white));
        vh.txtAdd.setClickable(false);
    }

    public void setAddVH(AddFriendsViewHolder vh) {
        vh.txtAdd.setVisibility(View.VISIBLE);
        vh.txtAdd.setText(R.string.common_add_maj);
        vh.btnAdd.setBackgroundResource(R.drawable.shape_rect_rounded_save_disabled_black);
        vh.txtAdd.setTextColor(context.getResources().getColor(android.R.color.black));
        vh.txtAdd.setClickable(false);
    }

    /**
     * Removes the first row only when it belongs to the add_friends_in_app section. A null or
     * empty list is left alone.
     */
    public void removeUser() {
        if (listFriend != null && listFriend.size() > 0) {
            if (listFriend.get(0).getSection() == R.string.add_friends_in_app) {
                listFriend.remove(0);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * The loading list can hold the same user twice, and removeLoading drops only one occurrence,
     * so calls should come in pairs.
     */
    public void addLoading(User friend) {
        listFriendLoading.add(friend);
        notifyDataSetChanged();
    }

    public void removeLoading(User friend) {
        listFriendLoading.remove(friend);
        notifyDataSetChanged();
    }

    /**
     * Only triggers a redraw, since getView reads the added state from each User.
     */
    public void addAdded(User friend) {
        notifyDataSetChanged();
    }

    /**
     * The holder only binds views for a ListView row here; the viewType argument is not stored.
     */
    public class AddFriendsHeaderViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.txtHeader)
        public TextViewFont txtHeader;

        @InjectView(R.id.separator1)
        public View separator1;

        public AddFriendsHeaderViewHolder(View view, int viewType) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Each field is bound by id through ButterKnife.inject when the holder is built in getView.
     */
    public class AddFriendsViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.txtName)
        public TextViewFont txtName;

        @InjectView(R.id.txtPhoneNumber)
        public TextViewFont txtPhoneNumber;

        @InjectView(R.id.layoutAvatar)
        public ViewGroup layoutAvatar;

        @InjectView(R.id.txtInitial)
        public TextViewFont txtInitial;

        @InjectView(R.id.imgAvatar)
        public ImageView imgAvatar;

        @InjectView(R.id.btnAdd)
        public ViewGroup btnAdd;

        @InjectView(R.id.txtAdd)
        public TextViewFont txtAdd;

        @InjectView(R.id.progressBarAdd)
        public CircleProgressBar progressBarAdd;

        @InjectView(R.id.separator1)
        public View separator1;

        public AddFriendsViewHolder(View view, int viewType) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
