/*
 * Lets the user rename a group, switch its notifications, add friends to it, invite non-users by
 * SMS, or leave it. initActivity must be called with the group and the contact list before launch;
 * otherwise onCreate finishes at once. setup inflates four header rows above the list and wires
 * their listeners. init then fills the list with a members section of the group's other users
 * followed by an add-to-group section of friends not yet in it. Taps in the add section collect
 * users into usersToAdd, and save, run on close or back, writes the name change and new members to
 * the group's Friendship on the server. Leaving sends a delete request and returns the group id to
 * the caller.
 */
package com.dranorex.app.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.kyleduo.switchbutton.SwitchButton;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.dranorex.app.R;
import com.dranorex.app.adapters.FriendsAdapter;
import com.dranorex.app.bean.Friendship;
import com.dranorex.app.bean.User;
import com.dranorex.app.widgets.EditTextFont;
import com.dranorex.app.widgets.TextViewFont;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupSettingsActivity extends ParentActivity implements View.OnClickListener, FriendsAdapter.Listener {

    @InjectView(R.id.listView) ListView listView;
    @InjectView(R.id.btnClose) View btnClose;

    private static final int GET_NAME_REQUEST = 200;

    private View viewHeaderCat, viewHeaderName, viewHeaderNotifications, viewHeaderLeave;
    private EditTextFont editTextGroupName;
    private SwitchButton switchButton;
    private TextViewFont txtHeader;

    private FriendsAdapter adapter;

    /**
     * Handoff slots filled by initActivity and cleared in onCreate once copied into the instance
     * fields.
     */
    private static List<Friendship> _friendships;
    private static Friendship _groupFriendship;
    private List<Friendship> friendships;
    private Friendship groupFriendship;
    private List<User> listFriend;
    /**
     * Users ticked in the add-to-group section; save appends them to the group's members.
     */
    private List<User> usersToAdd;
    private User selectedUser;
    private FriendsAdapter.AddFriendsViewHolder selectedVH;

    /**
     * Keeps the name-edit event to one report per activity instance, however often the field
     * regains focus.
     */
    private boolean hasFiredEventEditName = false;

    public static void initActivity(Friendship groupFriendship, List<Friendship> friendships) {
        _friendships = friendships;
        _groupFriendship = groupFriendship;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_settings);
        ButterKnife.inject(this);

        // Only the list is checked; the group friendship is taken over alongside it.
        if (_friendships != null) {
            this.friendships = _friendships;
            _friendships = null;
            this.groupFriendship = _groupFriendship;
            _groupFriendship = null;
        }
        else {
            // Without handed-off data the activity closes and returns before setup and init would
            // touch null fields.
            finish();
            return;
        }

        tagManager.track("groupinfos_display");

        setup();
        init();
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override public void onClick(View view) {
        if (view == btnClose) {
            save();
            finish();
        }
    }

    private void setup() {
        adapter = new FriendsAdapter(this);
        btnClose.setOnClickListener(this);

        // Inflated with no parent and added as list headers in this order, so the section title,
        // name, notifications and leave rows sit above every adapter row.
        viewHeaderCat = getLayoutInflater().inflate(R.layout.view_header, null);
        viewHeaderName = getLayoutInflater().inflate(R.layout.view_name, null);
        viewHeaderNotifications = getLayoutInflater().inflate(R.layout.view_notifications, null);
        viewHeaderLeave = getLayoutInflater().inflate(R.layout.view_leave_group, null);

        editTextGroupName = ButterKnife.findById(viewHeaderName, R.id.editTextGroupName);
        switchButton = ButterKnife.findById(viewHeaderNotifications, R.id.checkboxNotifications);
        txtHeader = ButterKnife.findById(viewHeaderCat, R.id.txtHeader);
        txtHeader.setText(R.string.group_title_general);

        listView.addHeaderView(viewHeaderCat);
        listView.addHeaderView(viewHeaderName);
        listView.addHeaderView(viewHeaderNotifications);
        listView.addHeaderView(viewHeaderLeave);
        listView.setAdapter(adapter);
        usersToAdd = new ArrayList<>();

        viewHeaderLeave.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                AlertDialog.Builder alert = new AlertDialog.Builder(GroupSettingsActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                alert.setTitle(R.string.group_leave_group_confirm_title);
                alert.setMessage(R.string.group_leave_group_confirm_body);
                alert.setPositiveButton(R.string.group_leave_group_confirm_leave, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        HashMap<String, String> params = new HashMap<>();
                        params.put("friendship", groupFriendship.getParseId());
                        // No callback is attached, so the result below is sent whether or not the
                        // server deletes the friendship.
                        ParseCloud.callFunctionInBackground("tryToDeleteFriendship", params);
                        tagManager.track("groupinfos_click_leave");
                        Intent resultIntent = new Intent();
                        // The caller gets hasDelete and the group's parse id through the RESULT_OK
                        // intent.
                        resultIntent.putExtra("hasDelete", true);
                        resultIntent.putExtra("id", groupFriendship.getParseId());
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    }
                });
                alert.setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
                alert.show();
            }
        });

        viewHeaderName.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Acts only when the field is not yet focused; the 200 ms delay lets the focus
                // request settle before the soft keyboard is shown and the cursor moved to the end
                // of the text.
                if (!editTextGroupName.hasFocus()) {
                    editTextGroupName.setTextColor(Color.BLACK);
                    editTextGroupName.requestFocus();
                    editTextGroupName.postDelayed(new Runnable() {
                        @Override public void run() {
                            InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            keyboard.showSoftInput(editTextGroupName, 0);
                            editTextGroupName.setSelection(editTextGroupName.length());
                        }
                    }, 200);
                }
            }
        });

        editTextGroupName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    if (!hasFiredEventEditName) {
                        tagManager.track("groupinfos_edit_name");
                        hasFiredEventEditName = true;
                    }
                    editTextGroupName.setTextColor(Color.BLACK);
                }
            }
        });

        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                JSONObject obj = groupFriendship.getNotifications();
                try {
                    // The write happens only when the map has an entry for the current user and
                    // that entry is not the same object as Boolean.valueOf(isChecked); if the
                    // user's id is absent, JSONObject.get throws JSONException and the catch below
                    // skips the update.
                    if (obj != null && obj.get(ParseUser.getCurrentUser().getObjectId()) != null &&
                            obj.get(ParseUser.getCurrentUser().getObjectId()) != Boolean.valueOf(isChecked)) {
                        obj.put(ParseUser.getCurrentUser().getObjectId(), isChecked);
                        groupFriendship.setNotification(isChecked);
                        // createWithoutData builds a pointer by id, so saveEventually sends only
                        // the notificationsEnabled field, queued until the network allows.
                        ParseObject parseObj = ParseObject.createWithoutData("Friendship",
                                groupFriendship.getParseId());
                        parseObj.put("notificationsEnabled", obj);
                        parseObj.saveEventually();

                        JSONObject props = new JSONObject();
                        try {
                            props.put("enabled", isChecked);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        tagManager.track("groupinfos_click_notifications", props);
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void init() {
        listFriend = new ArrayList<>();
        List<User> temp = new ArrayList<>();

        // save later compares the field against this same getRealName value to detect a rename.
        editTextGroupName.setText(groupFriendship.getRealName());

        HashMap<String, Boolean> friendsInGroup = new HashMap<>();

        // Section headers are User objects flagged as sections, so the adapter receives one flat
        // list of headers and people.
        User header = new User(getString(R.string.group_members), "", "", R.string.group_members);
        header.setIsSection(true);
        header.setSection(R.string.group_members);
        header.setSectionCompare(R.string.group_members);
        listFriend.add(header);
        // The current user is left out; a member's name is replaced by the real name of a contact
        // friendship whose friend has the same id, and the last such match in the list wins.
        for (User user : groupFriendship.getFriends()) {
            if (!user.getObjectId().equals(ParseUser.getCurrentUser().getObjectId())) {
                String senderName = user.getSenderName();
                for (Friendship fr : friendships) {
                    if (fr.getFriend() != null && fr.getFriend().getObjectId().equals(user.getObjectId())) {
                        senderName = fr.getRealName();
                    }
                }
                user.setName(senderName);
                user.setSection(R.string.group_members);
                user.setSectionCompare(R.string.group_members);
                // Member ids recorded here keep existing members out of the add section below.
                friendsInGroup.put(user.getObjectId(), true);
                temp.add(user);
            }
        }
        Collections.sort(temp);
        listFriend.addAll(temp);
        temp.clear();

        User addHeader = new User(getString(R.string.group_add_to_group), "", "", R.string.group_members);
        addHeader.setSection(R.string.group_add_to_group);
        addHeader.setSectionCompare(R.string.group_members);
        addHeader.setIsSection(true);
        listFriend.add(addHeader);
        for (Friendship fr : friendships) {
            // Skips the add-friend, add-group and support entries, friendships with no friend, and
            // users already in the group.
            if (!fr.isAddFriend() && !fr.isAddGroups() && !fr.isSupport() && fr.getFriend() != null && !friendsInGroup.containsKey(fr.getFriend().getObjectId())) {
                User user = fr.getFriend();
                user.setName(fr.getRealName());
                user.setSection(R.string.group_add_to_group);
                user.setSectionCompare(R.string.group_members);
                temp.add(user);
            }
        }
        Collections.sort(temp);
        listFriend.addAll(temp);

        if (listFriend.size() > 0) {
            adapter.setListFriend(listFriend);
        }

        switchButton.setChecked(groupFriendship.getNotification());
    }

    @Override public void clickOnName(User friend) {}

    @Override
    public void clickOnName(final User friend, final FriendsAdapter.AddFriendsViewHolder vh) {
        // A row that is not a real user opens an SMS invitation instead of toggling membership.
        if (friend.isRealUser()) {
            // Repeated taps on the same add-section row alternate between adding and removing it,
            // swapping the row's view holder each time; rows in the members section are ignored.
            if (friend.getSection() == R.string.group_add_to_group && !friend.isAdded()) {
                friend.setAdded(true);
                usersToAdd.add(friend);
                adapter.setRemoveVH(vh);
            }
            else if (friend.getSection() == R.string.group_add_to_group) {
                friend.setAdded(false);
                usersToAdd.remove(friend);
                adapter.setAddVH(vh);
            }
        }
        else {
            AlertDialog.Builder alert = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            alert.setTitle(R.string.group_invite_friend_title);
            alert.setMessage(getString(R.string.group_invite_friend_body, friend.getName(), friend.getName()));
            alert.setPositiveButton(R.string.common_send, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // The sms URI with the friend's number opens a messaging app with the invite
                    // text prefilled.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", friend.getPhoneNumber(), null));
                    intent.putExtra("sms_body", getString(R.string.add_name_invite_mess, "\ud83d\udd25", "\ud83d\ude01"));
                    startActivity(intent);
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
    }

    /**
     * One pointer object gathers every change; a rename is queued with saveEventually at once, and
     * a member change is sent later through saveInBackground on the same object, which then
     * carries the new name as well.
     */
    private void save() {
        boolean hasChanges = false;
        ParseObject parseObj = ParseObject.createWithoutData("Friendship",
                groupFriendship.getParseId());

        // Fetched up front so each added user can be given an enabled entry keyed by their id.
        JSONObject notifications = groupFriendship.getNotifications();
        // Compared with getRealName, which the field was filled from.
        if (!editTextGroupName.getText().toString().equals(groupFriendship.getRealName())) {
            hasChanges = true;
            groupFriendship.setFriendName(editTextGroupName.getText().toString());
            parseObj.put("friendName", editTextGroupName.getText().toString());
            parseObj.saveEventually();
        }

        if (usersToAdd.size() > 0) {
            tagManager.track("groupinfos_add");
            // The friends array is rebuilt whole: pointers to every current member, then to every
            // added user; 3 members plus 2 additions give 5 pointers.
            List<User> members = groupFriendship.getFriends();
            List<ParseObject> endMembers = new ArrayList<>();
            for (User user : members) {
                endMembers.add(ParseObject.createWithoutData("_User", user.getObjectId()));
            }
            for (User user : usersToAdd) {
                endMembers.add(ParseObject.createWithoutData("_User", user.getObjectId()));
                try {
                    notifications.put(user.getObjectId(), true);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            groupFriendship.setNotifications(notifications);
            // The local group is updated to match, so the in-memory group agrees with what is
            // being saved.
            groupFriendship.getFriends().addAll(usersToAdd);
            groupFriendship.refactorFriends();
            parseObj.put("friends", endMembers);
            parseObj.put("notificationsEnabled", notifications);
            hasChanges = true;
        }

        // Nothing is sent when the name is unchanged and no user was added.
        if (hasChanges) {
            parseObj.saveInBackground(new SaveCallback() {
                @Override public void done(ParseException e) {
                    if (e != null) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override public void onBackPressed() {
        // Saving first means the back key keeps edits just as the close button does, before
        // super.onBackPressed finishes the activity.
        save();

        super.onBackPressed();
    }

    @Override public void finish() {
        super.finish();
        // Called after super.finish so the downward slide replaces the default exit transition.
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
    }
}
