/*
 * Shows the user's contacts as a two-column grid in edit mode, where deleting a tile asks for
 * confirmation and then blocks that user or leaves that group. A caller must call initActivity
 * with the list before starting the activity; onCreate copies that static list into the instance
 * and clears the static slot, so a later start without a fresh initActivity call gets a null list.
 * The grid is padded with placeholder friendships so it fills the screen. The validate button
 * slides up half a second after each resume, and tapping it slides it back down and finishes the
 * activity.
 */
package com.dranorex.app.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.parse.ParseCloud;
import com.dranorex.app.R;
import com.dranorex.app.adapters.ContactsAdapter;
import com.dranorex.app.bean.Friendship;
import com.dranorex.app.utils.ContactsListenerAdapter;
import com.dranorex.app.widgets.CustomRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class EditContactsActivity extends ParentActivity {

    @InjectView(R.id.recyclerView) CustomRecyclerView mRecyclerView;
    @InjectView(R.id.imgValidateEdit) ImageView imgValidateEdit;

    private StaggeredGridLayoutManager mLayoutManager;
    private ContactsAdapter mContactsAdapter;
    /**
     * Handoff slot filled by initActivity and emptied in onCreate; it is static so the list
     * survives between that call and the activity's creation.
     */
    private static List<Friendship> _friendships;
    /**
     * Instance copy of the handed-off list; it also receives the padding placeholders, so its size
     * can exceed the real contact count.
     */
    private List<Friendship> friendships;
    /**
     * Tension for both button slides; a larger value makes the OvershootInterpolator overshoot
     * further past the target.
     */
    public static final float OVERSHOOT_TENSION = 1.2f;

    public static void initActivity(List<Friendship> friendships) {
        _friendships = friendships;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        setContentView(R.layout.activity_edit_contacts);
        ButterKnife.inject(this);

        if (_friendships != null) {
            // Copying keeps the padding added below from changing the caller's list.
            this.friendships = new ArrayList<>(_friendships);
            _friendships = null;
        }

        tagManager.track("editcontacts_display");

        // onCreate already runs on the UI thread, so runOnUiThread executes this setup immediately
        // rather than queueing it.
        runOnUiThread(new Runnable() {
            @Override public void run() {
                mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                mRecyclerView.setLayoutManager(mLayoutManager);
                mContactsAdapter = new ContactsAdapter(friendships, new ContactsListenerAdapter() {
                    @Override public void onDeleteTile(final Friendship friendship) {

                        // The dialog text, the positive button label and the tracked action type
                        // all switch on isGroup.
                        AlertDialog.Builder alert = new AlertDialog.Builder(EditContactsActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);

                        // Change text according to a group or user
                        if (!friendship.isGroup()) {
                            alert.setTitle(R.string.common_block_contact);
                            alert.setMessage(getString(R.string.common_block_from, friendship.getRealName()));
                        }
                        else {
                            alert.setTitle(R.string.group_leave_group_confirm_title);
                            alert.setMessage(getString(R.string.group_leave_group_confirm_body_name, friendship.getRealName()));
                        }

                        alert.setPositiveButton(friendship.isGroup() ? getString(R.string.group_leave_group_confirm_leave) : getString(R.string.common_block), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Raises the shared flag on HomeActivity that the contact list was
                                // changed here.
                                HomeActivity.hasChangedContacts = true;
                                HashMap<String, String> params = new HashMap<>();
                                params.put("friendship", friendship.getParseId());
                                // The cloud call has no callback, so the local removal below goes
                                // ahead whatever the server answers.
                                ParseCloud.callFunctionInBackground("tryToDeleteFriendship", params);
                                JSONObject props = new JSONObject();
                                try {
                                    props.put("type", friendship.isGroup() ? "leave_group" : "block");
                                }
                                catch (Exception e) {
                                    e.printStackTrace();
                                }
                                tagManager.track("editcontacts_action", props);
                                if (!friendship.isGroup()) {
                                    tagManager.increment("nb_users_blocked");
                                }
                                // The tile is dropped from the adapter and from HomeActivity's
                                // cache by the same parse id.
                                mContactsAdapter.remove(friendship);

                                HomeActivity.removeFromCache(friendship.getParseId());

                                // The full refresh is deferred 500 ms instead of following remove
                                // at once.
                                mRecyclerView.postDelayed(new Runnable() {
                                    @Override public void run() {
                                        mContactsAdapter.notifyDataSetChanged();
                                    }
                                }, 500);
                                dialog.dismiss();
                            }
                        });
                        alert.setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        });
                        alert.show();
                    }
                }, EditContactsActivity.this);
                mRecyclerView.setAdapter(mContactsAdapter);
                mRecyclerView.setHasFixedSize(true);
                mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                // With change animations off, notifyDataSetChanged redraws tiles without the item
                // animator's cross-fade.
                mRecyclerView.getItemAnimator().setSupportsChangeAnimations(false);
                mContactsAdapter.setIsInEdit(true);

                // Pad the grid with empty cells so that it fills the screen
                int cells = Math.round(((float) screen.getHeight()) / (screen.getWidth() / 2));
                // Slot count is two columns times the rows of half-screen-wide tiles: on a
                // 1080x1920 screen, 1920 / 540 ≈ 3.56 rounds to 4 rows, so 8 slots, and 3
                // friendships get 5 placeholders; a list already at 8 or more is left untouched.
                if (friendships != null && friendships.size() < 2 * cells) {
                    int nbCells = (2 * cells) - friendships.size();
                    for (int i = 0; i < nbCells; i++) {
                        Friendship fr = new Friendship(true);
                        friendships.add(fr);
                    }
                    mContactsAdapter.setListContacts(friendships);
                }

                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        mContactsAdapter.notifyDataSetChanged();
                    }
                });

                // The button starts 200 dp below its resting spot, out of view; animate() in
                // onResume brings it to translation 0.
                imgValidateEdit.setTranslationY(screen.dpToPx(100) * 2);
                imgValidateEdit.setVisibility(View.VISIBLE);
                imgValidateEdit.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        imgValidateEdit.animate().translationY(screen.dpToPx(100) * 2).setInterpolator(new OvershootInterpolator(OVERSHOOT_TENSION)).setDuration(500).start();
                        // finish runs right after starting the slide-down, so the animation plays
                        // alongside the exit transition.
                        finish();
                    }
                });
            }
        });
    }

    @Override protected void onResume() {
        super.onResume();
        // The button slides in 500 ms after resume, giving the screen time to appear first.
        imgValidateEdit.postDelayed(new Runnable() {
            @Override public void run() {
                animate();
            }
        }, 500);
    }

    @Override public void finish() {
        super.finish();
        // Called after super.finish so the downward slide replaces the default exit transition.
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
    }

    private void animate() {
        imgValidateEdit.animate().translationY(0).setInterpolator(new OvershootInterpolator(OVERSHOOT_TENSION)).setDuration(500).start();
    }
}
