/*
 * Robolectric tests of the contacts edit screen, reached from home's first item through Settings
 * and its contacts button. open() builds the caller Al with Bea as a friend and a three-member
 * group called Band, then drives the app to the screen. deleteTile taps a tile's delete button and
 * confirms the dialog. The tests then check the adapter's state, the Friendship and Report rows on
 * the server and the locally stored friendships list.
 */
package com.dranorex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dranorex.app.activities.EditContactsActivity;
import com.dranorex.app.activities.HomeActivity;
import com.dranorex.app.activities.SettingsActivity;
import com.dranorex.app.adapters.ContactsAdapter;
import com.dranorex.app.bean.Friendship;
import com.parse.ParseObject;
import com.parse.ParseUser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

public class EditContactsTest extends AppTest {

    /**
     * Set by open() for the server queries that the tests run afterwards.
     */
    String meId, beaId, groupId;

    /** Al with a friend (Bea) and a group (Al, Bea, Cy), as home shows them. */
    EditContactsActivity open() throws Exception {
        String bea = newNumber();
        // Bea and Cy each sign in and log out, so Al, signed in last, is the current user for the
        // sync and the group save.
        beaId = signIn(bea, "Bea").getObjectId();
        ParseUser.logOut();
        String cyId = signIn(newNumber(), "Cy").getObjectId();
        ParseUser.logOut();
        ParseUser me = signIn(newNumber(), "Al");
        meId = me.getObjectId();
        HomeTest.syncWith(bea);
        // The group is a Friendship row with isGroup set. friends lists all three users, and
        // notificationsEnabled is keyed by each member's id.
        ParseObject group = new ParseObject("Friendship");
        group.put("isGroup", true);
        group.put("friendName", "Band");
        group.put("user", me);
        group.put("friends", Arrays.asList(me, ParseObject.createWithoutData("_User", beaId), ParseObject.createWithoutData("_User", cyId)));
        group.put("notificationsEnabled", new JSONObject().put(meId, true).put(beaId, true).put(cyId, true));
        group.save();
        groupId = group.getObjectId();

        final HomeActivity home = start(HomeActivity.class, new Intent(app, HomeActivity.class)).get();
        // Five grid items here, where AddFriendsTest, with no group, waits for four.
        waitFor(() -> HomeTest.adapter(home).getItemCount() == 5);
        idle(100);
        ((RecyclerView) home.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.btnSettings).performClick();
        // Home started Settings for result; Settings starts the edit screen with a plain start,
        // hence the two different shadow calls.
        SettingsActivity settings = start(SettingsActivity.class, shadowOf(home).getNextStartedActivityForResult().intent).get();
        settings.findViewById(R.id.btnContacts).performClick();
        final EditContactsActivity edit = start(EditContactsActivity.class, shadowOf(settings).getNextStartedActivity()).get();
        // The adapter can still be null at first, so it is checked before its count.
        waitFor(() -> adapter(edit) != null && adapter(edit).getItemCount() > 2);
        // Lets delayed main-looper work settle before tests read view state such as the validate
        // button's translation.
        idle(1200);
        return edit;
    }

    static ContactsAdapter adapter(EditContactsActivity edit) {
        return (ContactsAdapter) ((RecyclerView) edit.findViewById(R.id.recyclerView)).getAdapter();
    }

    /**
     * Finds the tile by real name (the last match wins) and clicks delete on its view holder. The
     * name must be listed and its holder laid out, since position stays -1 otherwise. The confirm
     * dialog's positive button is then clicked.
     */
    void deleteTile(EditContactsActivity edit, String name) {
        List<Friendship> list = adapter(edit).getListContacts();
        int position = -1;
        for (int i = 0; i < list.size(); i++) if (name.equals(list.get(i).getRealName())) position = i;
        ((RecyclerView) edit.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position)
                .itemView.findViewById(R.id.btnDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    @Test public void opensInEditModeWithTheValidateButtonIn() throws Exception {
        EditContactsActivity edit = open();
        assertTrue(adapter(edit).isInEdit());
        assertEquals(2, ((android.support.v7.widget.StaggeredGridLayoutManager)
                ((RecyclerView) edit.findViewById(R.id.recyclerView)).getLayoutManager()).getSpanCount());
        // The validate button must sit at its resting place, within half a pixel of zero
        // translation.
        assertEquals(0f, edit.findViewById(R.id.imgValidateEdit).getTranslationY(), 0.5f);
        edit.findViewById(R.id.imgValidateEdit).performClick();
        assertTrue(edit.isFinishing());
    }

    @Test public void blockingAFriendRemovesTheFriendshipAndReportsThem() throws Exception {
        EditContactsActivity edit = open();
        deleteTile(edit, "Bea");
        // Deleting a friend flags home to reload its contacts.
        assertTrue(HomeActivity.hasChangedContacts);
        JSONObject mine = new JSONObject().put("user", pointer("_User", meId)).put("friend", pointer("_User", beaId));
        // The server delete runs in the background, so the row count is polled until no Friendship
        // from Al to Bea is left.
        waitFor(() -> serverRows("Friendship", mine).length() == 0);
        JSONObject report = new JSONObject().put("reporter", pointer("_User", meId)).put("reported", pointer("_User", beaId));
        assertEquals(1, serverRows("Report", report).length());
        // The locally stored friendships list drops to one entry, which leaves the group.
        waitFor(() -> ((List<?>) io.paperdb.Paper.book().read("friendships")).size() == 1);
    }

    /**
     * Leaving the group must remove Al from its friends list and from its notificationsEnabled
     * keys, leaving Bea and Cy.
     */
    @Test public void leavingAGroupTakesTheUserOutOfIt() throws Exception {
        EditContactsActivity edit = open();
        deleteTile(edit, "Band");
        waitFor(() -> {
            JSONArray friends = serverRows("Friendship", new JSONObject().put("objectId", groupId)).getJSONObject(0).getJSONArray("friends");
            return friends.length() == 2 && !friends.toString().contains(meId);
        });
        assertFalse(serverRows("Friendship", new JSONObject().put("objectId", groupId)).getJSONObject(0)
                .getJSONObject("notificationsEnabled").has(meId));
    }
}
