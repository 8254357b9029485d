/*
 * Robolectric tests for group tiles: making a group from the add-groups tile, renaming it and
 * changing its members and notifications from its settings screen, leaving it, and inviting a
 * member who is not on the app by SMS. Each test signs users up on the Parse server with AppTest's
 * signIn and links Al to them with HomeTest.syncWith. It then drives the real activities by
 * clicking their views. Activity results are handed back to HomeActivity by hand with
 * receiveResult. Server rows are read with serverRows, mostly inside waitFor, because the saves
 * finish in the background. The open helpers set meId, beaId, cyId and home, so a test calls one
 * of them before it uses these fields.
 */
package com.dranorex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dranorex.app.activities.GroupSettingsActivity;
import com.dranorex.app.activities.GroupsActivity;
import com.dranorex.app.activities.HomeActivity;
import com.dranorex.app.bean.Friendship;
import com.parse.ParseObject;
import com.parse.ParseUser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class GroupsTest extends AppTest {

    /**
     * Object ids of the three users, set by openHome or openGroupSettings.
     */
    String meId, beaId, cyId;
    HomeActivity home;

    /** Al, friend of Bea and Cy, on his home grid. */
    void openHome() throws Exception {
        // Bea and Cy sign up first and are logged out, so Al, signed in last, is the current user
        // whose contacts syncWith links to their numbers.
        String bea = newNumber(), cy = newNumber();
        beaId = signIn(bea, "Bea").getObjectId();
        ParseUser.logOut();
        cyId = signIn(cy, "Cy").getObjectId();
        ParseUser.logOut();
        meId = signIn(newNumber(), "Al").getObjectId();
        HomeTest.syncWith(bea, cy);
        home = start(HomeActivity.class, new Intent(app, HomeActivity.class)).get();
        // Five tiles: Al's own, Bea, Cy, then the add-groups and add-friend tiles. Waiting on the
        // exact count keeps later touches off a half-loaded grid.
        waitFor(() -> HomeTest.adapter(home).getItemCount() == 5);
        idle(100);
    }

    GroupsActivity openGroups() throws Exception {
        // Position 3 is the add-groups tile in that five-tile grid. A hold of 0 makes a tap, which
        // starts GroupsActivity for a result.
        HomeTest.touchTile(home, 3, 0);
        // Taking the pending start here consumes it, so later calls do not see this intent again.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(GroupsActivity.class.getName(), started.intent.getComponent().getClassName());
        GroupsActivity groups = start(GroupsActivity.class, started.intent).get();
        idle(500);
        return groups;
    }

    /**
     * Toggles the contact at this grid position in or out of the new group. The cell must already
     * be laid out, otherwise findViewHolderForAdapterPosition gives null and the click throws.
     */
    static void pick(GroupsActivity groups, int position) {
        ((RecyclerView) groups.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(1000);
    }

    /**
     * Reads the Friendship row with this object id from the server; getJSONObject(0) throws when
     * no row matches.
     */
    JSONObject group(String id) throws Exception {
        return serverRows("Friendship", new JSONObject().put("objectId", id)).getJSONObject(0);
    }

    @Test public void aGroupIsCreatedFromTheAddGroupsTileAndShowsOnHome() throws Exception {
        openHome();
        GroupsActivity groups = openGroups();
        // Two cells, for Al's two friends. Al has no cell yet counts as a member, which is why the
        // saved row below holds three friends.
        assertEquals(2, ((RecyclerView) groups.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // only me: refused
        groups.findViewById(R.id.imgValidateEdit).performClick();
        assertEquals(groups.getString(R.string.not_enough_people), ShadowToast.getTextOfLatestToast());

        pick(groups, 0);
        pick(groups, 1);
        // a cell made afresh for a picked contact shows it picked
        RecyclerView grid = groups.findViewById(R.id.recyclerView);
        RecyclerView.Adapter adapter = grid.getAdapter();
        // A holder created and bound by hand, outside the grid's recycling, proves that the picked
        // look comes from the adapter's data and not from state left on a view that was clicked.
        RecyclerView.ViewHolder fresh = adapter.onCreateViewHolder(grid, adapter.getItemViewType(0));
        adapter.onBindViewHolder(fresh, 0);
        assertEquals(groups.getString(R.string.groups_added), ((TextView) fresh.itemView.findViewById(R.id.txtSub)).getText().toString());
        assertEquals(View.VISIBLE, fresh.itemView.findViewById(R.id.viewOverlayImgTick).getVisibility());
        ((EditText) groups.findViewById(R.id.editTextGroupName)).setText("Band");
        // OK on the name: the keyboard goes and Close alone shows
        groups.findViewById(R.id.btnValidate).performClick();
        idle(300);
        assertEquals(View.VISIBLE, groups.findViewById(R.id.btnClose).getVisibility());
        assertEquals(View.GONE, groups.findViewById(R.id.btnValidate).getVisibility());
        groups.findViewById(R.id.imgValidateEdit).performClick();
        waitFor(groups::isFinishing);
        // The result is handed back as RESULT_CANCELED and the grid still gains the Band tile, so
        // the reload does not hang on RESULT_OK.
        shadowOf(home).receiveResult(new Intent(app, GroupsActivity.class), Activity.RESULT_CANCELED, null);
        waitFor(() -> HomeTest.names(home).contains("Band"));
        Friendship band = null;
        // Keeps the last group tile found; Al has just this one group here.
        for (Friendship f : HomeTest.adapter(home).getListContacts()) if (f.isGroup()) band = f;
        JSONObject row = group(band.getParseId());
        assertTrue(row.getBoolean("isGroup"));
        // Three members: Bea and Cy, who were picked, plus Al.
        assertEquals(3, row.getJSONArray("friends").length());
        // Notifications start switched on for the creator and for the picked members alike.
        assertTrue(row.getJSONObject("notificationsEnabled").getBoolean(meId));
        assertTrue(row.getJSONObject("notificationsEnabled").getBoolean(cyId));
    }

    /** A group of Al and Bea, made as GroupsActivity makes it, and its settings from its tile. */
    GroupSettingsActivity openGroupSettings() throws Exception {
        return openGroupSettings(null);
    }

    /** With invitedNumber, the group also holds a member invited by SMS who is not on the app. */
    GroupSettingsActivity openGroupSettings(String invitedNumber) throws Exception {
        String bea = newNumber(), cy = newNumber();
        beaId = signIn(bea, "Bea").getObjectId();
        ParseUser.logOut();
        cyId = signIn(cy, "Cy").getObjectId();
        ParseUser.logOut();
        ParseUser me = signIn(newNumber(), "Al");
        meId = me.getObjectId();
        HomeTest.syncWith(bea, cy);
        // The group row is saved straight to the server in the shape GroupsActivity saves:
        // friendName, isGroup, a friends list of user pointers that includes Al, and a
        // notificationsEnabled map keyed by user object id.
        ParseObject group = new ParseObject("Friendship");
        group.put("friendName", "Band");
        group.put("isGroup", true);
        // Copied into an ArrayList because Arrays.asList has a fixed size and the invited member
        // may be appended.
        List<ParseObject> members = new java.util.ArrayList<>(Arrays.asList(ParseObject.createWithoutData("_User", beaId), me));
        if (invitedNumber != null) {
            java.util.Map<String, Object> params = new java.util.HashMap<>();
            params.put("friendNumber", invitedNumber);
            params.put("friendName", "Zoe");
            params.put("ownName", "Al");
            // The inviteFriend cloud function returns a Friendship; its friend pointer is the user
            // record for the invited number, which becomes the third member.
            ParseObject friendship = com.parse.ParseCloud.callFunction("inviteFriend", params);
            members.add(friendship.getParseObject("friend"));
        }
        group.put("friends", members);
        group.put("notificationsEnabled", new JSONObject().put(beaId, true).put(meId, true));
        group.save();
        home = start(HomeActivity.class, new Intent(app, HomeActivity.class)).get();
        // Six tiles are Al, Bea, Cy, Band and the two add tiles; the invite adds one more, giving
        // seven.
        waitFor(() -> HomeTest.adapter(home).getItemCount() == (invitedNumber == null ? 6 : 7));
        idle(100);
        int position = HomeTest.names(home).indexOf("Band");
        ((RecyclerView) home.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position)
                .itemView.findViewById(R.id.btnInfos).performClick();
        // Peeking leaves the start pending, so the tests can later take it with
        // getNextStartedActivityForResult when they hand back the result.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(home).peekNextStartedActivityForResult();
        assertEquals(HomeActivity.REQUEST_GROUP_SETTINGS, started.requestCode);
        return start(GroupSettingsActivity.class, started.intent).get();
    }

    /**
     * Object id of the first group tile on the home grid, or null if there is none; it is read
     * before the settings screen changes anything.
     */
    String groupId() {
        for (Friendship f : HomeTest.adapter(home).getListContacts()) if (f.isGroup()) return f.getParseId();
        return null;
    }

    @Test public void groupSettingsRenameSwitchNotificationsAndAddAMember() throws Exception {
        GroupSettingsActivity s = openGroupSettings();
        ListView list = s.findViewById(R.id.listView);
        EditText name = list.findViewById(R.id.editTextGroupName);
        assertEquals("Band", name.getText().toString());
        name.setText("Crew");
        ((CompoundButton) list.findViewById(R.id.checkboxNotifications)).setChecked(false);
        final String id = groupId();
        // Unchecking the box saves on its own: Al's entry in the map turns false on the server
        // before Close is pressed.
        waitFor(() -> !group(id).getJSONObject("notificationsEnabled").getBoolean(meId));

        // Cy is a friend not in the group: the add section lists him
        int row = -1;
        // Scans the adapter's items rather than the laid-out children, so a row below the visible
        // part is still found; row stays -1 if no item is Cy.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof com.dranorex.app.bean.User && "Cy".equals(((com.dranorex.app.bean.User) item).getName())) row = i;
        }
        // The row view is built from the adapter and clicked directly, so adding Cy needs no
        // scrolling.
        View cyRow = list.getAdapter().getView(row, null, list);
        cyRow.performClick();
        s.findViewById(R.id.btnClose).performClick();
        assertTrue(s.isFinishing());

        // Both the new name and Cy as a third member must reach the server.
        waitFor(() -> "Crew".equals(group(id).getString("friendName")) && group(id).getJSONArray("friends").length() == 3);
        assertFalse(group(id).getJSONObject("notificationsEnabled").getBoolean(meId));
        // A member added from settings gets notifications switched on.
        assertTrue(group(id).getJSONObject("notificationsEnabled").getBoolean(cyId));

        // The grid shows the new name right after the result is handed back, with no wait.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(HomeTest.names(home).contains("Crew"));
    }

    @Test public void leavingFromGroupSettingsRemovesTheTile() throws Exception {
        GroupSettingsActivity s = openGroupSettings();
        final String id = groupId();
        ListView list = s.findViewById(R.id.listView);
        View leave = null;
        // The leave row is a list child whose only child is a TextView with the leave text; leave
        // stays null, and the click below throws, if no such row is laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof android.view.ViewGroup && ((android.view.ViewGroup) child).getChildCount() == 1
                    && ((android.view.ViewGroup) child).getChildAt(0) instanceof TextView
                    && ((TextView) ((android.view.ViewGroup) child).getChildAt(0)).getText().toString()
                    .equals(s.getString(R.string.group_leave_group))) leave = child;
        }
        leave.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(s.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        // The settings screen's own result intent is passed to home's receiveResult, taking the
        // place of Android's delivery, and home drops the tile from it.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(s).getResultIntent());
        assertFalse(HomeTest.names(home).contains("Band"));
        // On the server Al's id leaves the group's friends, matched against the JSON text of the
        // array.
        waitFor(() -> !group(id).getJSONArray("friends").toString().contains(meId));
    }

    @Test public void aMemberNotOnTheAppIsInvitedBySms() throws Exception {
        // A fresh number nobody signed in with, so Zoe joins the group only through the invite.
        String zoe = newNumber();
        GroupSettingsActivity s = openGroupSettings(zoe);
        ListView list = s.findViewById(R.id.listView);
        int row = -1;
        // Zoe is looked up by phone number, the one field matched here.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof com.dranorex.app.bean.User && zoe.equals(((com.dranorex.app.bean.User) item).getPhoneNumber())) row = i;
        }
        list.getAdapter().getView(row, null, list).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        // The invite opens an ACTION_VIEW intent whose data URI's scheme-specific part is Zoe's
        // number and whose sms_body extra holds the message text.
        Intent sms = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals(zoe, sms.getData().getSchemeSpecificPart());
        assertTrue(sms.getStringExtra("sms_body").length() > 0);
    }
}
