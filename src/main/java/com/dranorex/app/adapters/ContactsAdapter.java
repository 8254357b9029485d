/*
 * Fills a RecyclerView of square contact tiles, one per Friendship in a list the adapter holds by
 * reference. getItemViewType classifies each entry, and onCreateViewHolder inflates the layout for
 * that class and sizes it from half the screen width. onBindViewHolder then fills the avatar,
 * badge, weather, distance, edit buttons, a timed send preview and the tile colour. The mutators
 * change the list or its entries in place, and most then notify only the affected position.
 * isInEdit, mLocation and nbContactsAddressBook are shared state read on every bind, and user
 * actions leave through ContactListener.
 */
package com.dranorex.app.adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.location.Location;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.parse.ParseGeoPoint;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.dranorex.app.R;
import com.dranorex.app.activities.HomeActivity;
import com.dranorex.app.activities.SettingsActivity;
import com.dranorex.app.bean.Friendship;
import com.dranorex.app.bean.User;
import com.dranorex.app.listeners.ContactListener;
import com.dranorex.app.transforms.CircleTransform;
import com.dranorex.app.utils.ColorUtils;
import com.dranorex.app.utils.Foreground;
import com.dranorex.app.utils.Screen;
import com.dranorex.app.utils.SoundManager;
import com.dranorex.app.utils.StringUtils;
import com.dranorex.app.widgets.CircleProgressBar;
import com.dranorex.app.widgets.TextViewFont;

import java.util.ArrayList;
import java.util.List;

/**
 * Each tile is a sizeCell-by-sizeCell square and its avatar a RATIO_AVATAR fraction of that, so
 * the whole grid scales with the screen width.
 */
public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ContactViewHolder> {

    /**
     * View-type codes: getItemViewType returns them, and onCreateViewHolder and onBindViewHolder
     * branch on them; onCreateViewHolder inflates item_support for any code it does not list
     * explicitly.
     */
    private static final int CELL_FRIENDSHIP = 0;
    private static final int CELL_ME = 1;
    private static final int CELL_ADD = 2;
    private static final int CELL_PLACEHOLDER = 3;
    private static final int CELL_INVITING = 4;
    private static final int CELL_INVITED = 5;
    private static final int CELL_SUPPORT = 6;
    private static final int CELL_ADD_GROUPS = 7;
    private static final int CELL_GROUP = 8;
    private static final int CELL_EMPTY = 9;

    /**
     * Avatar edge as a fraction of the tile edge: with sizeCell 540 the avatar box is (int)(540 ×
     * 0.35) = 189 px, and images are requested at twice that, 378 px.
     */
    public final static double RATIO_AVATAR = 0.35;

    private List<Friendship> mListContacts;
    private ContactListener mListener;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private int oldCx = 0, oldCy = 0;
    private Screen mScreen;
    /**
     * Static, so it is shared by every adapter instance and rewritten by each constructor call
     * from the current screen width.
     */
    private static int sizeCell;
    /**
     * Diameter in pixels of the round count badge, read from the size_notifs dimension.
     */
    private int sizeNotifs;
    /**
     * Device location set through setLastLocation; while null, distances fall back to the location
     * stored on the friendship's user.
     */
    private Location mLocation;

    /**
     * While true, binding hides badges, weather and distance and shows delete buttons; setIsInEdit
     * does not rebind, so callers refresh the tiles themselves.
     */
    private boolean isInEdit = false;
    /**
     * Number of address-book contacts, set by showContactsTile and shown on the CELL_ADD tile when
     * above zero.
     */
    private int nbContactsAddressBook = 0;

    /**
     * Uses the listener as the Context when it is one; otherwise null reaches the next
     * constructor, which calls getSystemService on it straight away, so the listener has to be a
     * Context here.
     */
    public ContactsAdapter(List<Friendship> listContacts, ContactListener listener) {
        this(listContacts, listener, listener instanceof Context ? (Context) listener : null);
    }

    /**
     * Reads the screen width once: sizeCell = width >> 1, so a 1080 px wide screen gives 540 px
     * tiles, and the value stays fixed until another adapter is constructed.
     */
    public ContactsAdapter(List<Friendship> listFriendships, ContactListener listener, Context context) {
        mListContacts = listFriendships;
        mListener = listener;
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mScreen = Screen.getInstance(context);
        sizeCell = mScreen.getWidth() >> 1;
        sizeNotifs = mContext.getResources().getDimensionPixelSize(R.dimen.size_notifs);
    }

    /**
     * Classifies the entry at position; the returned code picks both the layout inflated and the
     * bind branches taken.
     */
    @Override
    public int getItemViewType(int position) {
        int cellType = CELL_FRIENDSHIP;

        // Positions past the end report CELL_FRIENDSHIP instead of throwing.
        if (position >= getItemCount()) cellType = CELL_FRIENDSHIP;
        else {
            if (mListContacts.get(position) instanceof Friendship) {
                Friendship friendship = (position < mListContacts.size()) ? mListContacts.get(position) : null;

                // The checks run in this order and the first match wins. An empty entry is
                // CELL_EMPTY even if it is a group, and a support entry whose friend is null
                // becomes CELL_ME because the friend check comes first. An ordinary entry with a
                // friend and no flags keeps the default CELL_FRIENDSHIP.
                if (friendship.isEmpty()) cellType = CELL_EMPTY;
                else if (friendship.isGroup()) cellType = CELL_GROUP;
                else if (friendship.isAddFriend()) cellType = CELL_ADD;
                else if (friendship.isAddGroups()) cellType = CELL_ADD_GROUPS;
                else if (friendship.isPlaceholder()) cellType = CELL_PLACEHOLDER;
                else if (friendship.getFriend() == null) cellType = CELL_ME;
                else if (friendship.isSupport()) cellType = CELL_SUPPORT;
            }
        }

        return cellType;
    }

    /**
     * Inflates the layout for viewType without attaching it to parent. It then forces the root,
     * layoutMaster and, when present, layoutPreAvatar to sizeCell squares, overriding the layout's
     * own sizes.
     */
    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        if (viewType == CELL_FRIENDSHIP) {
            view = mLayoutInflater.inflate(R.layout.item_contact, parent, false);
        } else if (viewType == CELL_GROUP) {
            view = mLayoutInflater.inflate(R.layout.item_group, parent, false);
        } else if (viewType == CELL_PLACEHOLDER) {
            view = mLayoutInflater.inflate(R.layout.item_placeholder, parent, false);
        } else if (viewType == CELL_ME) {
            view = mLayoutInflater.inflate(R.layout.item_me, parent, false);
        } else if (viewType == CELL_ADD) {
            view = mLayoutInflater.inflate(R.layout.item_add_friend, parent, false);
        } else if (viewType == CELL_ADD_GROUPS) {
            view = mLayoutInflater.inflate(R.layout.item_add_groups, parent, false);
        } else if (viewType == CELL_EMPTY) {
            view = mLayoutInflater.inflate(R.layout.item_empty_friendship, parent, false);
        } else {
            view = mLayoutInflater.inflate(R.layout.item_support, parent, false);
        }

        ContactViewHolder vh = new ContactViewHolder(view, viewType);

        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = sizeCell;
        params.height = sizeCell;
        view.setLayoutParams(params);
        // layoutMaster is a required injection, so it needs no null check, unlike the optional
        // views below.
        ViewGroup.LayoutParams paramsBis = vh.layoutMaster.getLayoutParams();
        paramsBis.width = sizeCell;
        paramsBis.height = sizeCell;
        vh.layoutMaster.setLayoutParams(paramsBis);

        if (vh.layoutPreAvatar != null) {
            ViewGroup.LayoutParams paramsTer = vh.layoutPreAvatar.getLayoutParams();
            paramsTer.width = sizeCell;
            paramsTer.height = sizeCell;
            vh.layoutPreAvatar.setLayoutParams(paramsTer);
        }

        // These three types resize layoutPreview without a null check, so their layouts must
        // contain it; onBindViewHolder also relies on it for them.
        if (viewType == CELL_FRIENDSHIP || viewType == CELL_GROUP || viewType == CELL_SUPPORT) {
            ViewGroup.LayoutParams paramsQuart = vh.layoutPreview.getLayoutParams();
            paramsQuart.width = sizeCell;
            paramsQuart.height = sizeCell;
            vh.layoutPreview.setLayoutParams(paramsQuart);
        }

        // The avatar box and the group avatar background become (int)(sizeCell × RATIO_AVATAR),
        // e.g. 189 px for 540 px tiles. CELL_EMPTY skips this, so its layout need not have
        // layoutAvatar.
        if (viewType != CELL_INVITED && viewType != CELL_EMPTY) {
            params = vh.layoutAvatar.getLayoutParams();
            params.width = (int) (sizeCell * RATIO_AVATAR);
            params.height = (int) (sizeCell * RATIO_AVATAR);
            vh.layoutAvatar.setLayoutParams(params);

            if (vh.bgAvatarGroup != null) {
                params = vh.bgAvatarGroup.getLayoutParams();
                params.width = (int) (sizeCell * RATIO_AVATAR);
                params.height = (int) (sizeCell * RATIO_AVATAR);
                vh.bgAvatarGroup.setLayoutParams(params);
            }
        }

        // Left margin of the badge = avatar width − half the badge diameter, with integer halving.
        // For 540 px tiles and a 40 px badge that is (int)(189.0 − 20) = 169 px, and a 41 px badge
        // also subtracts 20.
        if (vh.layoutMessOuter != null) {
            RelativeLayout.LayoutParams paramsOuter = (RelativeLayout.LayoutParams) vh.layoutMessOuter.getLayoutParams();
            paramsOuter.leftMargin = (int) ((sizeCell * RATIO_AVATAR) - (sizeNotifs / 2));
            vh.layoutMessOuter.setLayoutParams(paramsOuter);
        }

        return vh;
    }

    /**
     * Binds one tile. Because holders are recycled, most sections set visibility in both
     * directions rather than only showing views, so a tile does not keep what it showed for an
     * earlier entry. View-type checks and null checks guard views that only some layouts have.
     */
    @Override
    public void onBindViewHolder(final ContactViewHolder holder, final int position) {
        int viewType = getItemViewType(position);

        if (mListContacts.get(position) instanceof Friendship) {
            final Friendship friendship = mListContacts.get(position);

            if (viewType == CELL_FRIENDSHIP || viewType == CELL_ME || viewType == CELL_SUPPORT ||
                    viewType == CELL_GROUP) {
                /**
                 * AVATAR
                 */
                holder.imgAvatar.setImageDrawable(null);

                if (friendship.getUrlAvatar() != null) {
                    // For the user's own tile, the image is first fetched into Picasso's cache
                    // while the avatar spinner shows. Only on success is the same request loaded
                    // into imgAvatar, and the spinner hidden. On error the placeholder photo comes
                    // back unless the URL equals the literal checked below. The callback captures
                    // holder, so it acts on whatever that holder shows when the fetch ends.
                    if (viewType == CELL_ME) {
                        holder.imgPhoto.setVisibility(View.GONE);
                        holder.progressBarAvatar.setColorSchemeResources(android.R.color.white);
                        holder.progressBarAvatar.setVisibility(View.VISIBLE);

                        Picasso.with(mContext).load(friendship.getUrlAvatar()).resize((int) (sizeCell * RATIO_AVATAR * 2),
                                (int) (sizeCell * RATIO_AVATAR * 2)).transform(new CircleTransform()).fetch(new Callback() {
                            @Override
                            public void onSuccess() {
                                holder.imgPhoto.setVisibility(View.GONE);
                                holder.progressBarAvatar.setVisibility(View.GONE);
                                Picasso.with(mContext).load(friendship.getUrlAvatar()).resize((int) (sizeCell * RATIO_AVATAR * 2),
                                        (int) (sizeCell * RATIO_AVATAR * 2)).transform(new CircleTransform()).into(holder.imgAvatar);
                            }

                            @Override
                            public void onError() {
                                if (!"/bogus".equals(friendship.getUrlAvatar())) {
                                    holder.imgPhoto.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    } else {
                        // Other tiles load straight into imgAvatar, cropped to a circle at twice
                        // the avatar box size.
                        Picasso.with(mContext).load(friendship.getUrlAvatar()).resize((int) (sizeCell * RATIO_AVATAR * 2),
                                (int) (sizeCell * RATIO_AVATAR * 2)).transform(new CircleTransform()).into(holder.imgAvatar);
                    }

                    // An image stands in for the initial, so a letter left from an earlier bind is
                    // cleared.
                    if (holder.txtInitial != null) {
                        holder.txtInitial.setText("");
                    }
                } else {
                    // Groups with photos show a mosaic, and each of up to four slots is loaded
                    // only when that many photos exist. The fourth slot and separatorAvatar2 are
                    // shown according to the member count, not the photo count. With 3 photos,
                    // imgAvatar to imgAvatar3 get images, and imgAvatar4 is visible only if there
                    // are at least 4 members.
                    if (viewType == CELL_GROUP && friendship.getPhotos().size() > 0) {
                        holder.imgAvatar.setImageDrawable(null);
                        holder.imgAvatar2.setImageDrawable(null);
                        holder.imgAvatar3.setImageDrawable(null);
                        holder.imgAvatar4.setImageDrawable(null);

                        holder.layoutAvatarLeft.setVisibility(View.VISIBLE);
                        holder.layoutAvatarRight.setVisibility(View.VISIBLE);
                        holder.separatorAvatar1.setVisibility(View.VISIBLE);
                        holder.separatorAvatar3.setVisibility(View.VISIBLE);
                        holder.imgAvatar.setVisibility(View.VISIBLE);
                        holder.imgAvatar2.setVisibility(View.VISIBLE);
                        holder.imgAvatar3.setVisibility(View.VISIBLE);

                        if (friendship.getFriends().size() >= 4) {
                            holder.imgAvatar4.setVisibility(View.VISIBLE);
                            holder.separatorAvatar2.setVisibility(View.VISIBLE);
                        } else {
                            holder.imgAvatar4.setVisibility(View.GONE);
                            holder.separatorAvatar2.setVisibility(View.GONE);
                        }

                        if (friendship.getPhotos().size() >= 1) {
                            Picasso.with(mContext).load(friendship.getPhotos().get(0)).resize((int) (sizeCell * RATIO_AVATAR * 2),
                                    (int) (sizeCell * RATIO_AVATAR * 2)).into(holder.imgAvatar);
                        }

                        if (friendship.getPhotos().size() >= 2) {
                            Picasso.with(mContext).load(friendship.getPhotos().get(1)).resize((int) (sizeCell * RATIO_AVATAR * 2),
                                    (int) (sizeCell * RATIO_AVATAR * 2)).into(holder.imgAvatar2);
                        }

                        if (friendship.getPhotos().size() >= 3) {
                            Picasso.with(mContext).load(friendship.getPhotos().get(2)).resize((int) (sizeCell * RATIO_AVATAR * 2),
                                    (int) (sizeCell * RATIO_AVATAR * 2)).into(holder.imgAvatar3);
                        }

                        if (friendship.getPhotos().size() >= 4) {
                            Picasso.with(mContext).load(friendship.getPhotos().get(3)).resize((int) (sizeCell * RATIO_AVATAR * 2),
                                    (int) (sizeCell * RATIO_AVATAR * 2)).into(holder.imgAvatar4);
                        }
                    } else if (viewType == CELL_GROUP) {
                        holder.imgAvatar.setImageDrawable(null);

                        holder.layoutAvatarLeft.setVisibility(View.GONE);
                        holder.layoutAvatarRight.setVisibility(View.GONE);
                        holder.separatorAvatar1.setVisibility(View.GONE);
                        holder.separatorAvatar2.setVisibility(View.GONE);
                        holder.separatorAvatar3.setVisibility(View.GONE);
                        holder.imgAvatar.setVisibility(View.GONE);
                        holder.imgAvatar2.setVisibility(View.GONE);
                        holder.imgAvatar3.setVisibility(View.GONE);
                        holder.imgAvatar4.setVisibility(View.GONE);

                        if (holder.txtInitial != null && !StringUtils.isStringEmpty(friendship.getRealName())) {
                            holder.txtInitial.setText(friendship.getRealName().substring(0, 1).toUpperCase());
                        }
                    } else if (viewType == CELL_ME) {
                        holder.imgPhoto.setVisibility(View.VISIBLE);
                        holder.progressBarAvatar.setVisibility(View.GONE);
                    } else {
                        // Other tiles without an image show the initial; with an empty name the
                        // initial keeps whatever text the view already had.
                        if (holder.txtInitial != null && !StringUtils.isStringEmpty(friendship.getRealName())) {
                            holder.txtInitial.setText(friendship.getRealName().substring(0, 1).toUpperCase());
                        }
                    }
                }

                /**
                 * NEW MESSAGES
                 */
                if (friendship.isSupport()) {
                    holder.txtName.setText(R.string.support_subtitle);
                } else {
                    holder.txtName.setText(friendship.getRealName());
                }

                // Badge for new items: a sizeNotifs circle coloured by position through
                // ColorUtils, with the count as text. Its visibility when the count is positive is
                // set further down, in the loading section. In edit mode it is hidden here.
                if (friendship.getNewTribes() > 0 && !isInEdit) {
                    int shapeSize = sizeNotifs;
                    ShapeDrawable biggerCircle = new ShapeDrawable(new OvalShape());
                    biggerCircle.setIntrinsicHeight(shapeSize);
                    biggerCircle.setIntrinsicWidth(shapeSize);
                    biggerCircle.setBounds(new Rect(0, 0, shapeSize, shapeSize));
                    biggerCircle.getPaint().setColor(ColorUtils.getColor(position, mContext));
                    holder.layoutMessOuter.setBackground(biggerCircle);
                    holder.txtNbMess.setText("" + friendship.getNewTribes());
                } else {
                    holder.layoutMessOuter.setVisibility(View.GONE);
                }

                /**
                 * METEO
                 */
                if (holder.layoutMeteo != null && friendship.getFriend() != null &&
                        friendship.getTemperature() != null && !friendship.getTemperature().isEmpty() && !isInEdit) {
                    holder.layoutMeteo.setVisibility(View.VISIBLE);
                    holder.imgMeteo.setImageResource(mContext.getResources()
                            .getIdentifier("picto_weather" + "_" + friendship.getIndMeteo(), "drawable", mContext.getPackageName()));
                    holder.txtMeteo.setText(friendship.getTemperature());
                } else {
                    if (holder.layoutMeteo != null) {
                        holder.layoutMeteo.setVisibility(View.GONE);
                    }
                }

                /**
                 * LOCATION
                 */
                if (viewType == CELL_ME) {
                    holder.btnSettings.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Friendship> temp = new ArrayList<>();

                            for (Friendship fr : mListContacts) {
                                if (fr.getFriend() != null || fr.isGroup()) {
                                    if (!fr.isSupport()) {
                                        temp.add(fr);
                                    }
                                }
                            }

                            SettingsActivity.initActivity(temp);
                            ((Activity) mContext).startActivityForResult(new Intent(mContext, SettingsActivity.class), 500);
                            ((Activity) mContext).overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                            if (mContext instanceof HomeActivity)
                                ((HomeActivity) mContext).track("home_click_settings");
                        }
                    });

                    // The placeholder photo shows only when there is no avatar URL to load.
                    if (StringUtils.isStringEmpty(friendship.getUrlAvatar())) {
                        holder.imgPhoto.setVisibility(View.VISIBLE);
                        holder.progressBarAvatar.setVisibility(View.GONE);
                    } else {
                        holder.imgPhoto.setVisibility(View.GONE);
                    }

                    // Tapping the own tile shows the avatar spinner at once and asks the listener
                    // to pick a new avatar; the spinner stays until a later bind changes it.
                    holder.layoutMaster.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.imgPhoto.setVisibility(View.GONE);
                            holder.progressBarAvatar.setColorSchemeResources(android.R.color.white);
                            holder.progressBarAvatar.setVisibility(View.VISIBLE);
                            mListener.onPickAvatar();
                        }
                    });

                    // For the own tile the location line shows whether location is activated, not
                    // a distance.
                    holder.txtLocation.setText(friendship.isLocationActivated() ? R.string.common_enabled : R.string.common_disabled);
                } else if (!isInEdit && holder.layoutLocation != null && friendship.getFriend() != null) {
                    holder.layoutLocation.setVisibility(View.VISIBLE);
                    int dist;

                    if (mLocation != null) {
                        ParseGeoPoint locFriend = friendship.getFriend().getLocation();
                        ParseGeoPoint locMe = new ParseGeoPoint(mLocation.getLatitude(), mLocation.getLongitude());

                        if (locFriend != null) {
                            dist = (int) locMe.distanceInKilometersTo(locFriend);
                        } else {
                            dist = -1;
                        }
                    } else {
                        ParseGeoPoint locFriend = friendship.getFriend().getLocation();
                        ParseGeoPoint locMe = friendship.getUser().getLocation();
                        if (locFriend != null && locMe != null) {
                            dist = (int) locMe.distanceInKilometersTo(locFriend);
                        } else {
                            dist = -1;
                        }
                    }

                    // The distance is truncated to whole kilometres before this test. So 2.7 km
                    // becomes dist 2, m 2000 and the text "2km", while anything under 1 km gives
                    // dist 0, m 0 and the nearby string.
                    if (dist != -1) {
                        int m = dist * 1000;
                        holder.txtLocation.setText(m < 1000 && m > 100 ? m + "m" :
                                dist >= 1 ? dist + "km" : mContext.getString(R.string.common_nearby));
                        holder.txtLocation.setTextColor(Color.WHITE);
                        holder.imgLocation.setImageResource(R.drawable.picto_location);
                    } else {
                        // Without a location the weather line is hidden as well, overriding the
                        // weather section above.
                        holder.txtLocation.setText(R.string.common_no_location_short);
                        holder.txtLocation.setTextColor(mContext.getResources().getColor(R.color.blackOpacity30));
                        holder.imgLocation.setImageResource(R.drawable.picto_location_random);
                        if (holder.layoutMeteo != null) holder.layoutMeteo.setVisibility(View.GONE);
                    }
                } else {
                    if (holder.layoutLocation != null)
                        holder.layoutLocation.setVisibility(View.GONE);
                }

                /**
                 * ASK TO JOIN
                 */
                if (friendship.getFriend() != null && (!friendship.isGroup() && !friendship.isRealUser())
                        && holder.layoutAskToJoin != null) {
                    holder.layoutMeteo.setVisibility(View.GONE);
                    holder.layoutLocation.setVisibility(View.GONE);
                    holder.layoutAskToJoin.setVisibility(View.VISIBLE);
                } else if (friendship.getFriend() != null && (!friendship.isGroup() && friendship.isRealUser())
                        && holder.layoutAskToJoin != null) {
                    holder.layoutAskToJoin.setVisibility(View.GONE);
                }

                /**
                 * INFOS
                 */
                if (viewType == CELL_FRIENDSHIP) {
                    if (isInEdit) {
                        holder.btnDelete.setVisibility(View.VISIBLE);
                        setBtnDelete(holder.btnDelete, friendship);
                    } else {
                        holder.btnDelete.setVisibility(View.GONE);
                    }
                } else if (viewType == CELL_GROUP) {
                    if (isInEdit) {
                        holder.btnInfos.setVisibility(View.GONE);
                        holder.btnDelete.setVisibility(View.VISIBLE);
                        setBtnDelete(holder.btnDelete, friendship);
                    } else {
                        holder.btnInfos.setVisibility(View.VISIBLE);
                        holder.btnDelete.setVisibility(View.GONE);
                        setBtnInfos(holder.btnInfos, friendship);
                        holder.txtMembers.setText(mContext.getString(R.string.members, friendship.getFriends() != null ?
                                friendship.getFriends().size() : 0));
                    }
                }

                /**
                 * PREVIEW
                 */
                if (friendship.getPreviewBitmap() != null) {
                    holder.layoutPreview.setVisibility(View.VISIBLE);
                    final int width = friendship.getPreviewBitmap().getWidth();
                    final int height = friendship.getPreviewBitmap().getHeight();
                    final float ratio = (float) width / height;
                    final float scaleHeight = sizeCell / ratio;
                    final float scaleWidth = sizeCell;

                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (friendship.getPreviewBitmap() != null && !friendship.getPreviewBitmap().isRecycled()) {
                                holder.imgPreview.setImageBitmap(Bitmap.createScaledBitmap(friendship.getPreviewBitmap(),
                                        (int) scaleWidth, (int) scaleHeight, true));
                            }
                        }
                    });

                    // Calling run() rather than start() executes the scaling on the calling
                    // thread, so imgPreview is set before the countdown below begins.
                    thread.run();

                    // The progress strip's width shrinks from sizeCell to 0 over 3 s, while the
                    // countdown below runs 4 s.
                    ValueAnimator anim = ValueAnimator.ofInt(sizeCell, 0);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            int val = (Integer) valueAnimator.getAnimatedValue();
                            ViewGroup.LayoutParams layoutParams = holder.viewProgress.getLayoutParams();
                            layoutParams.width = val;
                            holder.viewProgress.setLayoutParams(layoutParams);
                        }
                    });
                    anim.setDuration(3000);
                    anim.start();

                    holder.txtSending.setText(mContext.getString(R.string.sending_in, 3));
                    // Counts down 4 s in 100 ms ticks, showing whole seconds left, so 2950 ms
                    // shows 2. Once under 0.2 s it shows the done text and plays the sent sound,
                    // but only while the app is in the foreground.
                    final CountDownTimer timer = new CountDownTimer(4000, 100) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            float secs = millisUntilFinished / 1000.f;
                            holder.txtSending.setText(mContext.getString(R.string.sending_in, (int) secs));
                            if (secs < 0.2) {
                                holder.txtSending.setText(mContext.getString(R.string.done));
                                if (Foreground.get().isForeground()) {
                                    SoundManager.getInstance(mContext).playSound(SoundManager.SOUND_SENT);
                                }
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Acts only if the preview is still visible. It then hides it (from
                            // Lollipop on, as a circular collapse centred in the tile), tells the
                            // listener the send was not cancelled, and clears the bitmap so the
                            // next bind keeps the preview hidden.
                            if (holder.layoutPreview.getVisibility() == View.VISIBLE) {
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                    hide(holder.layoutPreview, sizeCell >> 1, sizeCell >> 1);
                                } else {
                                    holder.layoutPreview.setVisibility(View.GONE);
                                }
                                mListener.onNotCancelledTribe(friendship);
                                friendship.setPreviewBitmap(null);
                            }
                        }
                    }.start();

                    // A press anywhere on the preview cancels the countdown so onFinish does not
                    // run, hides the preview and reports a cancelled send; returning true consumes
                    // every touch, so the tile underneath receives none of them.
                    holder.layoutPreview.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                timer.cancel();
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                    hide(holder.layoutPreview, sizeCell >> 1, sizeCell >> 1);
                                } else {
                                    holder.layoutPreview.setVisibility(View.GONE);
                                }
                                mListener.onCancelledTribe(friendship);
                                friendship.setPreviewBitmap(null);
                            }
                            return true;
                        }
                    });
                } else {
                    // No pending bitmap means no preview on this tile.
                    holder.layoutPreview.setVisibility(View.GONE);
                }

                // The loading state overrides the badge: the spinner and overlay cover the avatar,
                // and the badge circle stays visible with its count hidden. Otherwise badge
                // visibility follows whether there are new items.
                if (!isInEdit) {
                    if (friendship.isHasTribeLoading()) {
                        holder.progressBar.setColorSchemeResources(android.R.color.white);
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.txtNbMess.setVisibility(View.GONE);
                        holder.viewOverlayAvatar.setVisibility(View.VISIBLE);
                        holder.layoutMessOuter.setVisibility(View.VISIBLE);
                    } else {
                        holder.progressBar.setVisibility(View.GONE);
                        if (friendship.getNewTribes() > 0) {
                            holder.txtNbMess.setVisibility(View.VISIBLE);
                            holder.layoutMessOuter.setVisibility(View.VISIBLE);
                        } else {
                            holder.txtNbMess.setVisibility(View.GONE);
                            holder.layoutMessOuter.setVisibility(View.GONE);
                        }
                        if (holder.viewOverlayAvatar != null)
                            holder.viewOverlayAvatar.setVisibility(View.GONE);
                    }
                } else if (viewType == CELL_FRIENDSHIP || viewType == CELL_GROUP || viewType == CELL_SUPPORT) {
                    holder.viewOverlayAvatar.setVisibility(View.GONE);
                    holder.layoutMessOuter.setVisibility(View.GONE);
                }
            }

            // The add tile re-applies the badge margin set at creation and shows the address-book
            // count only when above zero. Its badge shows getNbFriends.
            if (viewType == CELL_ADD) {
                RelativeLayout.LayoutParams paramsOuter = (RelativeLayout.LayoutParams) holder.layoutMessOuter.getLayoutParams();
                paramsOuter.leftMargin = (int) ((sizeCell * RATIO_AVATAR) - (sizeNotifs / 2));
                holder.layoutMessOuter.setLayoutParams(paramsOuter);

                if (nbContactsAddressBook > 0) {
                    holder.txtName.setText(mContext.getString(R.string.contacts_available, nbContactsAddressBook));
                    holder.txtName.setVisibility(View.VISIBLE);
                } else {
                    holder.txtName.setVisibility(View.GONE);
                }

                if (friendship.getNbFriends() > 0) {
                    holder.layoutMessOuter.setVisibility(View.VISIBLE);

                    int shapeSize = sizeNotifs;
                    ShapeDrawable biggerCircle = new ShapeDrawable(new OvalShape());
                    biggerCircle.setIntrinsicHeight(shapeSize);
                    biggerCircle.setIntrinsicWidth(shapeSize);
                    biggerCircle.setBounds(new Rect(0, 0, shapeSize, shapeSize));
                    biggerCircle.getPaint().setColor(ColorUtils.getColor(position, mContext));
                    holder.layoutMessOuter.setBackground(biggerCircle);
                    holder.txtNbMess.setText("" + friendship.getNbFriends());
                } else {
                    holder.layoutMessOuter.setVisibility(View.GONE);
                }
            }

            /**
             * BACKGROUND
             */
            if (position < 2) {
                if (position == 0) {
                    GradientDrawable drawable = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_rect_rounded_top_left);
                    drawable.setColor(Color.parseColor("#425D83"));
                    holder.layoutMaster.setBackground(drawable);
                } else {
                    // mutate() gives this drawable its own state, so setColor does not recolour
                    // other drawables loaded from the same resource.
                    GradientDrawable drawable = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_rect_rounded_top_right).mutate();
                    drawable.setColor(ColorUtils.getColor(position, mContext));
                    holder.layoutMaster.setBackground(drawable);

                    GradientDrawable drawable2 = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.shape_rect_rounded_top_right).mutate();
                    drawable2.setColor(Color.WHITE);
                    holder.itemView.setBackground(drawable2);
                }
            } else {
                holder.layoutMaster.setBackgroundColor(ColorUtils.getColor(position, mContext));
                holder.itemView.setBackgroundResource(android.R.color.white);
            }
        }

        // The tags let code that holds only these views get back to the holder and the bound
        // position.
        holder.layoutMaster.setTag(R.id.vh, holder);

        if (holder.layoutPreAvatar != null) {
            holder.layoutPreAvatar.setTag(R.id.position, position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mListContacts == null ? 0 : mListContacts.size();
    }

    /**
     * Stores the caller's list itself, so the list is shared with the caller, then rebinds every
     * tile.
     */
    public void setListContacts(List<Friendship> list) {
        this.mListContacts = list;
        notifyDataSetChanged();
    }

    public List<Friendship> getListContacts() {
        return mListContacts;
    }

    /**
     * Rebinds every tile so distances are recomputed from the new device location.
     */
    public void setLastLocation(Location location) {
        this.mLocation = location;
        notifyDataSetChanged();
    }

    /**
     * Attaches a send preview to the first entry with the same Parse id and rebinds only that
     * position, which starts the countdown in onBindViewHolder. fullData replaces the entry's data
     * only when non-null. Without a match nothing changes, and every entry's Parse id must be
     * non-null for the comparison.
     */
    public void showPreview(Friendship friendship, Bitmap previewBitmap, byte[] fullData, boolean isVideo, int oldCx, int oldCy) {
        if (friendship == null || mListContacts == null) return;

        int i = 0;
        for (Friendship pa : mListContacts) {
            if (pa.getParseId().equals(friendship.getParseId())) {
                this.oldCx = oldCx;
                this.oldCy = oldCy;
                pa.setPreviewBitmap(previewBitmap); //For later use to display the preview
                pa.setIsSendingVideo(isVideo);
                if (fullData != null) {
                    pa.setData(fullData);
                }
                notifyItemChanged(i);
                return;
            }
            i++;
        }
    }

    /**
     * Sets the click handler that reports this friendship for deletion; a view holds one click
     * listener, so rebinding replaces the handler of the previous entry.
     */
    public void setBtnDelete(View view, final Friendship friendship) {
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onDeleteTile(friendship);
                    }
                }
            });
        }
    }

    /**
     * Same pattern for the group info button, reporting the friendship to onShowGroupInfos.
     */
    public void setBtnInfos(View view, final Friendship friendship) {
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onShowGroupInfos(friendship);
                    }
                }
            });
        }
    }

    /**
     * Flags the first entry with the same non-null Parse id as loading or not, then rebinds it;
     * friendship itself must be non-null.
     */
    public void showLoadingTribes(Friendship friendship, boolean isVisible) {
        if (mListContacts != null && mListContacts.size() > 0) {
            int i = 0;
            for (Friendship fs : mListContacts) {
                if (fs.getParseId() != null && friendship.getParseId() != null &&
                        fs.getParseId().equals(friendship.getParseId())) {
                    fs.setHasTribeLoading(isVisible);
                    notifyItemChanged(i);
                    return;
                }
                i++;
            }
        }
    }

    /**
     * Records the address-book count and rebinds only the last position, so the count appears only
     * when the CELL_ADD tile is last. Null or empty users, or a list with fewer than 2 entries,
     * change nothing.
     */
    public void showContactsTile(List<User> users, SharedPreferences prefs) {
        if (users == null || users.size() == 0 || mListContacts == null || mListContacts.size() < 2)
            return;

        nbContactsAddressBook = users.size();
        notifyItemChanged(mListContacts.size() - 1);
    }

    /**
     * Changes no data; it rebinds the first entry with the same Parse id so the tile reflects
     * changes made to that friendship elsewhere.
     */
    public void updateFriendship(Friendship friendship) {
        if (mListContacts != null && mListContacts.size() > 0) {
            int i = 0;
            for (Friendship fs : mListContacts) {
                if (fs.getParseId().equals(friendship.getParseId())) {
                    notifyItemChanged(i);
                    return;
                }
                i++;
            }
        }
    }

    /**
     * Like updateFriendship, but skips null, empty and friendless entries, so only tiles that can
     * show weather are rebound.
     */
    public void updateMeteo(Friendship friendship) {
        if (mListContacts != null && mListContacts.size() > 0) {
            int i = 0;
            for (Friendship fs : mListContacts) {
                if (fs != null && !fs.isEmpty() && fs.getFriend() != null
                        && fs.getParseId() != null && fs.getParseId().equals(friendship.getParseId())) {
                    notifyItemChanged(i);
                    return;
                }
                i++;
            }
        }
    }

    /**
     * Holds every view that any tile layout might contain. The injector fills the fields in the
     * constructor, and all but layoutMaster are null when the inflated layout lacks them.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.layoutMaster)
        public ViewGroup layoutMaster;

        // COMMON CELLS
        @InjectView(R.id.layoutAvatar)
        @Optional
        public ViewGroup layoutAvatar;

        @InjectView(R.id.bgAvatarGroup)
        @Optional
        public View bgAvatarGroup;

        @InjectView(R.id.imgAvatar)
        @Optional
        public ImageView imgAvatar;

        @InjectView(R.id.txtName)
        @Optional
        public TextViewFont txtName;

        @InjectView(R.id.txtSub)
        @Optional
        public TextViewFont txtSub;

        @InjectView(R.id.txtMembers)
        @Optional
        public TextViewFont txtMembers;

        @InjectView(R.id.txtNbMess)
        @Optional
        TextViewFont txtNbMess;

        @InjectView(R.id.layoutMessOuter)
        @Optional
        ViewGroup layoutMessOuter;

        @InjectView(R.id.txtLocation)
        @Optional
        TextViewFont txtLocation;

        @InjectView(R.id.imgLocation)
        @Optional
        ImageView imgLocation;

        @InjectView(R.id.layoutLocation)
        @Optional
        public ViewGroup layoutLocation;

        @InjectView(R.id.layoutPreAvatar)
        @Optional
        ViewGroup layoutPreAvatar;

        @InjectView(R.id.txtMeteo)
        @Optional
        TextViewFont txtMeteo;

        @InjectView(R.id.layoutMeteo)
        @Optional
        public ViewGroup layoutMeteo;

        @InjectView(R.id.layoutInfos)
        @Optional
        public ViewGroup layoutInfos;

        @InjectView(R.id.imgMeteo)
        @Optional
        ImageView imgMeteo;

        @InjectView(R.id.imgInfos)
        @Optional
        public View imgInfos;

        @InjectView(R.id.btnInfos)
        @Optional
        public View btnInfos;

        @InjectView(R.id.btnDelete)
        @Optional
        public View btnDelete;

        @InjectView(R.id.imgDelete)
        @Optional
        public View imgDelete;

        @InjectView(R.id.layoutAskToJoin)
        @Optional
        public View layoutAskToJoin;

        // ME CELLS
        @InjectView(R.id.imgPhoto)
        @Optional
        ImageView imgPhoto;

        @InjectView(R.id.btnClose)
        @Optional
        View btnClose;

        // PREVIEW CELLS
        @InjectView(R.id.layoutPreview)
        @Optional
        ViewGroup layoutPreview;

        @InjectView(R.id.imgPreview)
        @Optional
        ImageView imgPreview;

        @InjectView(R.id.viewPreviewProgress)
        @Optional
        View viewProgress;

        @InjectView(R.id.txtSending)
        @Optional
        TextViewFont txtSending;

        @InjectView(R.id.progressBar)
        @Optional
        CircleProgressBar progressBar;

        @InjectView(R.id.viewOverlayAvatar)
        @Optional
        View viewOverlayAvatar;

        @InjectView(R.id.txtInitial)
        @Optional
        TextViewFont txtInitial;

        @InjectView(R.id.btnSettings)
        @Optional
        View btnSettings;

        @InjectView(R.id.progressBarAvatar)
        @Optional
        public CircleProgressBar progressBarAvatar;

        @InjectView(R.id.imgAvatar2)
        @Optional
        public ImageView imgAvatar2;

        @InjectView(R.id.imgAvatar3)
        @Optional
        public ImageView imgAvatar3;

        @InjectView(R.id.imgAvatar4)
        @Optional
        public ImageView imgAvatar4;

        @InjectView(R.id.separatorAvatar1)
        @Optional
        public View separatorAvatar1;

        @InjectView(R.id.separatorAvatar2)
        @Optional
        public View separatorAvatar2;

        @InjectView(R.id.separatorAvatar3)
        @Optional
        public View separatorAvatar3;

        @InjectView(R.id.layoutAvatarRight)
        @Optional
        public ViewGroup layoutAvatarRight;

        @InjectView(R.id.layoutAvatarLeft)
        @Optional
        public ViewGroup layoutAvatarLeft;

        /**
         * ButterKnife.inject fills the fields from view at construction time.
         */
        public ContactViewHolder(View view, int cellType) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Inserts before the first add-friend or add-groups tile so those stay after the contacts; [A,
     * B, ADD] puts the new entry at index 2. Without such a tile it appends, and either way the
     * whole list is rebound.
     */
    public void add(Friendship newF) {
        int position = 0;
        for (Object abs : mListContacts) {
            if (abs instanceof Friendship && (((Friendship) abs).isAddFriend()
                    || ((Friendship) abs).isAddGroups())) {
                break;
            } else {
                position++;
            }
        }
        mListContacts.add(position, newF);
        notifyDataSetChanged();
    }

    /**
     * Collapses view with a circular reveal from a radius equal to its width down to 0 around (cx,
     * cy), then makes it INVISIBLE. For a 540 px tile centred at 270, the starting radius of 540
     * exceeds the 382 px corner distance, so the whole tile is covered at the start. A detached
     * view gets no animation and keeps its visibility.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void hide(final View view, int cx, int cy) {
        if (view.isAttachedToWindow()) {
            int initialRadius = view.getWidth();

            Animator anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, initialRadius, 0);
            anim.setDuration(300);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // INVISIBLE rather than GONE keeps the preview's space in the layout.
                    view.setVisibility(View.INVISIBLE);
                }
            });
            anim.start();
        }
    }

    /**
     * Uses the entry's hash code; the RecyclerView only consults this when stable ids are enabled.
     */
    @Override
    public long getItemId(int i) {
        return mListContacts.get(i).hashCode();
    }

    /**
     * Direct list access: an out-of-range position throws.
     */
    public Friendship getItem(int position) {
        return mListContacts.get(position);
    }

    /**
     * A position of -1 appends, and the insert notification points at the real index, so with 5
     * entries an append reports position 5.
     */
    public void add(Friendship item, int position) {
        if (position == -1) {
            mListContacts.add(item);
        } else {
            mListContacts.add(position, item);
        }
        notifyItemInserted(position == -1 ? mListContacts.size() - 1 : position);
    }

    /**
     * Identity/equals comes first; otherwise the match is by Parse id, and the last match wins.
     * Without a match nothing is removed.
     */
    public void remove(Friendship item) {
        int position = mListContacts.indexOf(item);
        if (position != -1) {
            mListContacts.remove(position);
            notifyItemRemoved(position);
        } else {
            int pos = -1;
            Friendship fr;
            for (int i = 0; i < mListContacts.size(); i++) {
                if (mListContacts.get(i) instanceof Friendship) {
                    fr = mListContacts.get(i);
                    // Each entry's Parse id must be non-null for this scan.
                    if (fr.getParseId().equals(item.getParseId())) {
                        pos = i;
                    }
                }
            }

            if (pos == -1) return;
            mListContacts.remove(pos);
            notifyItemRemoved(pos);
        }
    }

    /**
     * Removes only the last entry whose Parse id equals id, scanning the whole list; no match
     * changes nothing. Every entry's Parse id must be non-null.
     */
    public void removeFriendship(String id) {
        int pos = -1;
        Friendship fr;
        for (int i = 0; i < mListContacts.size(); i++) {
            if (mListContacts.get(i) instanceof Friendship) {
                fr = mListContacts.get(i);
                if (fr.getParseId().equals(id)) {
                    pos = i;
                }
            }
        }

        if (pos == -1) return;
        mListContacts.remove(pos);
        notifyItemRemoved(pos);
    }

    public boolean isInEdit() {
        return isInEdit;
    }

    /**
     * Only stores the flag; the caller must rebind, e.g. with notifyDataSetChanged, for the tiles
     * to switch mode.
     */
    public void setIsInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
    }
}
