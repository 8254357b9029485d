/*
 * Exercises the contact import screen with a fake address book installed by FakeContacts. Tapping
 * btnSync sends the contacts, makes the server create Friendship rows in both directions for each
 * matching user, and opens HomeActivity. btnValidate opens home early, and btnSub skips the
 * import, storing shouldSync false. A pause and resume during the sync must leave the sync button
 * in its lowered position.
 */
package com.dranorex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dranorex.app.activities.HomeActivity;
import com.dranorex.app.activities.SyncActivity;
import com.parse.ParseUser;

import org.json.JSONObject;
import org.junit.Test;

public class SyncTest extends AppTest {

    @Test public void importSendsTheAddressBookAndMakesFriendshipsThenGoesHome() throws Exception {
        String friendNumber = newNumber();
        final String friendId = signIn(friendNumber, "Bea").getObjectId();
        ParseUser.logOut();
        final String meId = signIn(newNumber(), "Al").getObjectId();
        // The address book holds Bea's real number and one unused number, so only Bea can match.
        FakeContacts.install("Bea", friendNumber, "Nobody", newNumber());

        final SyncActivity a = start(SyncActivity.class, new Intent(app, SyncActivity.class)).get();
        idle(1000);
        a.findViewById(R.id.btnSync).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        JSONObject mine = new JSONObject().put("user", pointer("_User", meId)).put("friend", pointer("_User", friendId));
        JSONObject theirs = new JSONObject().put("user", pointer("_User", friendId)).put("friend", pointer("_User", meId));
        // Exactly one Friendship row must exist for each direction, Al to Bea and Bea to Al.
        assertEquals(1, serverRows("Friendship", mine).length());
        assertEquals(1, serverRows("Friendship", theirs).length());
    }

    @Test public void validateBeforeTheAutomaticStartOpensHomeOnce() throws Exception {
        signIn(newNumber(), "Al");
        FakeContacts.install();
        final SyncActivity a = start(SyncActivity.class, new Intent(app, SyncActivity.class)).get();
        idle(1000);
        a.findViewById(R.id.btnSync).performClick();
        // the empty address book answers at once: validate is tapped before home opens on its own
        a.findViewById(R.id.btnValidate).performClick();
        // Two seconds later exactly one HomeActivity start is recorded; the null that follows
        // shows the automatic start did not add a second one.
        idle(2000);
        assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test public void comingBackDuringTheSyncKeepsTheSyncButtonDown() throws Exception {
        signIn(newNumber(), "Al");
        FakeContacts.install();
        org.robolectric.android.controller.ActivityController<SyncActivity> c = start(SyncActivity.class, new Intent(app, SyncActivity.class));
        idle(1000);
        c.get().findViewById(R.id.btnSync).performClick();
        // The pause and resume cycle happens while the sync is running.
        c.pause().resume();
        idle(1000);
        // A positive translationY means btnSync is still shown lowered after the activity comes
        // back.
        assertTrue(c.get().findViewById(R.id.btnSync).getTranslationY() > 0);
    }

    @Test public void skipStoresShouldSyncFalse() throws Exception {
        final String meId = signIn(newNumber(), "Al").getObjectId();
        final SyncActivity a = start(SyncActivity.class, new Intent(app, SyncActivity.class)).get();
        idle(1000);
        // Skipping opens home at once, while shouldSync false reaches the _User row later and is
        // waited for.
        a.findViewById(R.id.btnSub).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> serverRows("_User", new JSONObject().put("objectId", meId)).getJSONObject(0).has("shouldSync"));
        assertFalse(serverRows("_User", new JSONObject().put("objectId", meId)).getJSONObject(0).getBoolean("shouldSync"));
    }
}
