/*
 * Shows contacts as square cells half the screen wide and lets the user tap real users to add them
 * to a group or remove them from it. onBindViewHolder fills a recycled ContactViewHolder from the
 * Friendship at its position and stores that position as a tag, which the holder's onClick reads
 * back through getItem. A click animates the avatar scale, the overlays and the sub-label colour,
 * flips the contact's added flag when the animation ends, and reports the running selected count
 * to the ContactGroupListener. The shared cell size is set in the constructor, before any holder
 * is created or bound.
 */
package com.dranorex.app.adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.squareup.picasso.Picasso;
import com.dranorex.app.R;
import com.dranorex.app.bean.Friendship;
import com.dranorex.app.listeners.ContactGroupListener;
import com.dranorex.app.transforms.CircleTransform;
import com.dranorex.app.utils.AnimationUtils;
import com.dranorex.app.utils.ColorUtils;
import com.dranorex.app.utils.Screen;
import com.dranorex.app.utils.StringUtils;
import com.dranorex.app.widgets.TextViewFont;

import java.util.List;

public class ContactsGroupAdapter extends RecyclerView.Adapter<ContactsGroupAdapter.ContactViewHolder> {

    private static final int CELL_GROUP = 0;
    private static final int CELL_GROUP_ADDED = 1;
    /**
     * Fraction of the cell edge given to the avatar; with a 1080 px wide screen the cell is 540 px
     * and the avatar box is (int)(540 × 0.35) = 189 px.
     */
    private static final double RATIO_AVATAR = 0.35;

    private Context mContext;
    private Screen mScreen;

    private ContactGroupListener mListener;
    private List<Friendship> mListContacts;
    private LayoutInflater mLayoutInflater;

    /**
     * Running number of contacts the user has added through clicks: each add click increments it,
     * each remove click decrements it, and the listener receives this value; setListContacts does
     * not change it.
     */
    private int count = 0;
    private int sizeNotifs;
    /**
     * Half the screen width, computed by shifting right one bit (1080 → 540); because it is
     * static, every adapter shares the value written by the most recently constructed one.
     */
    private static int sizeCell;

    /**
     * VH for a contact
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Milliseconds used by every click animation: the scale, the overlay fades and the text
         * colour.
         */
        static private final int DURATION = 200;

        @InjectView(R.id.layoutMaster)                          public ViewGroup layoutMaster;
        @InjectView(R.id.layoutAvatar)    @Optional             public ViewGroup layoutAvatar;
        @InjectView(R.id.layoutPreAvatar) @Optional             public ViewGroup layoutPreAvatar;
        @InjectView(R.id.imgAvatar)       @Optional             public ImageView imgAvatar;
        @InjectView(R.id.txtName)         @Optional             public TextViewFont txtName;
        @InjectView(R.id.txtSub)          @Optional             public TextViewFont txtSub;
        @InjectView(R.id.txtSubNotYet)    @Optional             public TextViewFont txtSubNotYet;
        @InjectView(R.id.txtInitial)      @Optional             TextViewFont txtInitial;
        @InjectView(R.id.viewOverlayAvatar) @Optional           View viewOverlayAvatar;
        @InjectView(R.id.viewOverlayImgTick) @Optional          View viewOverlayImgTick;

        /**
         * viewType is accepted but not read here; the whole cell is made clickable, with the
         * holder as its listener.
         */
        public ContactViewHolder(View view, int viewType) {
            super(view);
            ButterKnife.inject(this, view);
            view.setClickable(true);
            view.setOnClickListener(this);
        }

        @Override public void onClick(View view) {
            // The position comes from the tag set on layoutPreAvatar during binding, not from the
            // holder's adapter position.
            final Friendship fr = getItem((Integer)layoutPreAvatar.getTag(R.id.position));

            if (fr.isRealUser()) {
                // Clicks stay blocked until the scale animation ends, where they are re-enabled,
                // so a second tap cannot start a competing animation before the added flag flips.
                view.setClickable(false);
                // ADDED
                if (!fr.isAddedToGroup()) {
                    // The count changes at once, while the Friendship's added flag changes only in
                    // onAnimationEnd, 200 ms later.
                    count++;

                    ValueAnimator scaleUp = ValueAnimator.ofFloat(1f, 1.25f);
                    scaleUp.setDuration(DURATION);
                    scaleUp.setInterpolator(new AccelerateInterpolator());
                    scaleUp.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            Float newValue = (Float) valueAnimator.getAnimatedValue();
                            layoutAvatar.setScaleY(newValue);
                            layoutAvatar.setScaleX(newValue);

                            // The label swaps at the halfway point of the scale-up and is set
                            // again on each later frame.
                            if (valueAnimator.getAnimatedFraction() >= .5) {
                                txtSub.setText(R.string.groups_added);
                            }
                        }
                    });
                    scaleUp.addListener(new AnimatorListenerAdapter() {
                        @Override public void onAnimationEnd(Animator animation) {
                            fr.setIsAddedToGroup(true);
                            itemView.setClickable(true);
                        }
                    });
                    scaleUp.start();

                    AnimationUtils.fadeIn(viewOverlayAvatar, DURATION);
                    AnimationUtils.fadeIn(viewOverlayImgTick, DURATION);

                    int initialColor = mContext.getResources().getColor(R.color.blackOpacity30);
                    int finalColor = mContext.getResources().getColor(android.R.color.white);
                    String propertyName = "textColor";
                    Object[] values = new Object[] { initialColor, finalColor};

                    ArgbEvaluator evaluator = new ArgbEvaluator();
                    // ObjectAnimator drives the view's textColor property through its setter, and
                    // ArgbEvaluator blends the two packed colours channel by channel instead of
                    // interpolating them as plain integers.
                    ObjectAnimator colorAnimator = ObjectAnimator.ofObject(txtSub, propertyName, evaluator, values);
                    colorAnimator.setDuration(DURATION);
                    colorAnimator.start();
                }
                // REMOVED
                else {
                    count--;

                    // Starts from the current scale rather than 1.25, so the shrink begins from
                    // whatever size the avatar shows.
                    ValueAnimator scaleDown = ValueAnimator.ofFloat(layoutAvatar.getScaleX(), 1f);
                    scaleDown.setDuration(DURATION);
                    scaleDown.setInterpolator(new DecelerateInterpolator());
                    scaleDown.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            Float newValue = (Float) valueAnimator.getAnimatedValue();
                            layoutAvatar.setScaleY(newValue);
                            layoutAvatar.setScaleX(newValue);

                            if (valueAnimator.getAnimatedFraction() >= .5) {
                                txtSub.setText(R.string.groups_add);
                            }
                        }
                    });
                    scaleDown.addListener(new AnimatorListenerAdapter() {
                        @Override public void onAnimationEnd(Animator animation) {
                            fr.setIsAddedToGroup(false);
                            itemView.setClickable(true);
                        }
                    });
                    scaleDown.start();

                    AnimationUtils.fadeOut(viewOverlayAvatar, DURATION);
                    AnimationUtils.fadeOut(viewOverlayImgTick, DURATION);

                    int initialColor = mContext.getResources().getColor(android.R.color.white);
                    int finalColor = mContext.getResources().getColor(R.color.blackOpacity30);
                    String propertyName = "textColor";
                    Object[] values = new Object[] { initialColor, finalColor};

                    ArgbEvaluator evaluator = new ArgbEvaluator();
                    ObjectAnimator colorAnimator = ObjectAnimator.ofObject(txtSub, propertyName, evaluator, values);
                    colorAnimator.setDuration(DURATION);
                    colorAnimator.start();
                }

                // The listener hears the new total as soon as the animations start, before the
                // added flag is updated.
                if (mListener != null) {
                    mListener.onContactSelected(count);
                }
            }
        }
    }

    public ContactsGroupAdapter(List<Friendship> listFriendships, ContactGroupListener listener, Context context) {
        this.mListContacts = listFriendships;
        this.mListener = listener;
        this.mContext = context;
        this.mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mScreen = Screen.getInstance(context);
        sizeCell = mScreen.getWidth() >> 1;
    }

    public ContactsGroupAdapter(List<Friendship> listContacts, ContactGroupListener listener) {
        // The listener doubles as the context only when it is a Context; otherwise null is passed
        // to the main constructor.
        this(listContacts, listener, listener instanceof Context ? (Context) listener : null);
    }

    /**
     * Every position is reported as CELL_GROUP; the Friendship is fetched but does not affect the
     * result.
     */
    @Override public int getItemViewType(int position) {
        Friendship f = getItem(position);

        return CELL_GROUP;
    }

    @Override public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v;
        // Both branches inflate the same layout, so the view type does not change the cell's look.
        if (viewType == CELL_GROUP) {
            v = mLayoutInflater.inflate(R.layout.item_groups_contact, viewGroup, false);
        } else {
            v = mLayoutInflater.inflate(R.layout.item_groups_contact, viewGroup, false);
        }

        ContactViewHolder vh = new ContactViewHolder(v, viewType);

        // Fix sizes
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.width = sizeCell;
        layoutParams.height = sizeCell;
        v.setLayoutParams(layoutParams);

        layoutParams = vh.layoutMaster.getLayoutParams();
        layoutParams.width = sizeCell;
        layoutParams.height = sizeCell;
        vh.layoutMaster.setLayoutParams(layoutParams);

        layoutParams = vh.layoutPreAvatar.getLayoutParams();
        layoutParams.width = sizeCell;
        layoutParams.height = sizeCell;
        vh.layoutPreAvatar.setLayoutParams(layoutParams);

        return vh;
    }

    @Override public void onBindViewHolder(ContactViewHolder viewHolder, int i) {
        getItemViewType(i);

        // The avatar box is resized on every bind to RATIO_AVATAR of the cell edge.
        ViewGroup.LayoutParams layoutParams = viewHolder.layoutAvatar.getLayoutParams();
        layoutParams.width = (int)(sizeCell * RATIO_AVATAR);
        layoutParams.height = (int)(sizeCell * RATIO_AVATAR);
        viewHolder.layoutAvatar.setLayoutParams(layoutParams);

        Friendship friendship = mListContacts.get(i);

        // Avatar
        viewHolder.imgAvatar.setImageDrawable(null);
        if (friendship.getUrlAvatar() != null) {
            // The image is requested at twice the avatar box (378 px for a 189 px box) and cut to
            // a circle; the initial letter is emptied so it does not show with the photo.
            Picasso.with(mContext).load(friendship.getUrlAvatar())
                    .resize((int)(RATIO_AVATAR * sizeCell * 2), (int)(RATIO_AVATAR * sizeCell * 2))
                    .transform(new CircleTransform())
                    .into(viewHolder.imgAvatar);
            if (viewHolder.txtInitial != null) viewHolder.txtInitial.setText("");
        } else {
            // A photo still loading for the contact this cell showed before must not land here.
            Picasso.with(mContext).cancelRequest(viewHolder.imgAvatar);
            viewHolder.imgAvatar.setImageDrawable(null);
            if (viewHolder.txtInitial != null && !StringUtils.isStringEmpty(friendship.getRealName())) {
                // The initial is the first character of the real name, upper-cased, so "ana" shows
                // "A"; with an empty name, the text from a previous bind stays.
                viewHolder.txtInitial.setText(friendship.getRealName().substring(0, 1).toUpperCase());
            }
        }

        viewHolder.txtName.setText(friendship.getRealName());

        // The background colour depends only on the position, offset by one before ColorUtils
        // picks it.
        viewHolder.layoutMaster.setBackgroundColor(ColorUtils.getColor(i + 1, mContext));

        viewHolder.itemView.setBackgroundResource(android.R.color.white);

        viewHolder.layoutMaster.setTag(R.id.vh, viewHolder);

        if ((viewHolder.layoutPreAvatar != null)) {
            // onClick reads this tag to find the Friendship, so it must be refreshed on each bind
            // of a recycled holder.
            viewHolder.layoutPreAvatar.setTag(R.id.position, i);
        }

        // Real users show the add/added label and others the not-yet label; only real users react
        // to clicks.
        if (friendship.isRealUser()) {
            viewHolder.txtSub.setVisibility(View.VISIBLE);
            viewHolder.txtSubNotYet.setVisibility(View.GONE);
        } else {
            viewHolder.txtSubNotYet.setVisibility(View.VISIBLE);
            viewHolder.txtSub.setVisibility(View.GONE);
        }

        // The added look follows the contact, not what the recycled cell showed last.
        boolean added = friendship.isAddedToGroup();
        viewHolder.layoutAvatar.setScaleX(added ? 1.25f : 1f);
        viewHolder.layoutAvatar.setScaleY(added ? 1.25f : 1f);
        // Alpha is set back to 1 so that visibility alone decides whether each overlay shows after
        // any earlier fade on this recycled view.
        viewHolder.viewOverlayAvatar.setAlpha(1f);
        viewHolder.viewOverlayAvatar.setVisibility(added ? View.VISIBLE : View.GONE);
        viewHolder.viewOverlayImgTick.setAlpha(1f);
        viewHolder.viewOverlayImgTick.setVisibility(added ? View.VISIBLE : View.GONE);
        viewHolder.txtSub.setText(added ? R.string.groups_added : R.string.groups_add);
        viewHolder.txtSub.setTextColor(mContext.getResources().getColor(added ? android.R.color.white : R.color.blackOpacity30));
    }

    @Override public int getItemCount() {
        // A null list counts as empty rather than failing.
        return (mListContacts == null) ? 0 : mListContacts.size();
    }

    public void setListContacts(List<Friendship> mListContacts) {
        this.mListContacts = mListContacts;
        // Every cell is rebound; the selected count is kept, not recalculated from the new list.
        notifyDataSetChanged();
    }

    public List<Friendship> getListContacts() {
        return mListContacts;
    }

    @Override public long getItemId(int position) {
        // The id is the Friendship's int hash widened to long, so two contacts with equal hashes
        // share an id.
        return mListContacts.get(position).hashCode();
    }

    public Friendship getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException from List.get.
        return mListContacts.get(position);
    }

}
