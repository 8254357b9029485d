/*
 * Robolectric tests of the add-friends screen, which is reached from home's fourth tile, checked
 * against the rows the Parse server holds. Each test first calls users() to sign up Bea, Dan and
 * Fay and sign in the caller last, and installs a FakeContacts address book. openAddFriends() then
 * drives home to the screen. The static helpers list, names, row and label read a tab's ListView
 * through its adapter, so waitFor can poll them. Server effects are checked afterwards with
 * serverRows and pointer queries.
 */
package com.dranorex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dranorex.app.activities.AddFriendsActivity;
import com.dranorex.app.activities.AddNameActivity;
import com.dranorex.app.activities.HomeActivity;
import com.dranorex.app.bean.User;
import com.dranorex.app.fragments.AddFriendsNearbyFragment;
import com.dranorex.app.utils.Foreground;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseUser;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class AddFriendsTest extends AppTest {

    /**
     * Set by users(): every number comes fresh from newNumber, so rows left by other tests never
     * match these queries.
     */
    String meId, beaId, fayId, beaNumber, danNumber, eveNumber, fayNumber;
    HomeActivity home;
    /**
     * Kept so that the invite test can pause and resume home, and the search test can recreate the
     * add-friends screen.
     */
    org.robolectric.android.controller.ActivityController<HomeActivity> homeController;
    org.robolectric.android.controller.ActivityController<AddFriendsActivity> addFriends;

    /** Al (named or not), friend of Bea, who blocked Fay; Dan is on the app; Eve is not. */
    void users(String myName) throws Exception {
        users(myName, true);
    }

    /**
     * Each helper user signs in and then logs out before the next one, and the caller signs in
     * last, so the caller is the current user for the sync, the Report save and everything the app
     * does later. Eve is never signed up.
     */
    void users(String myName, boolean blockFay) throws Exception {
        beaNumber = newNumber();
        danNumber = newNumber();
        eveNumber = newNumber();
        fayNumber = newNumber();
        beaId = signIn(beaNumber, "Bea").getObjectId();
        ParseUser.logOut();
        signIn(danNumber, "Dan");
        ParseUser.logOut();
        fayId = signIn(fayNumber, "Fay").getObjectId();
        ParseUser.logOut();
        // A null name skips the displayName save in signIn, which leaves the user nameless for
        // aUserWithoutANameGivesOneBeforeTheInvite.
        ParseUser me = signIn(newNumber(), myName);
        meId = me.getObjectId();
        HomeTest.syncWith(beaNumber);
        // Without the block no Report row exists, so the address book has no blocked section.
        if (!blockFay) return;
        ParseObject report = new ParseObject("Report");
        report.put("reporter", me);
        // A pointer to Fay built from her id alone; the unblocking test later expects this exact
        // reporter/reported pair to be deleted.
        report.put("reported", ParseObject.createWithoutData("_User", fayId));
        report.save();
    }

    /**
     * Starts home, waits for its four grid items, touches tile 3 and checks the request code. It
     * then starts AddFriendsActivity with the intent home asked for. It returns only once tab 0
     * lists at least one row, so an empty address book would time out here.
     */
    AddFriendsActivity openAddFriends() throws Exception {
        homeController = start(HomeActivity.class, new Intent(app, HomeActivity.class));
        home = homeController.get();
        waitFor(() -> HomeTest.adapter(home).getItemCount() == 4);
        // Lets pending main-looper work run before the tile is touched.
        idle(100);
        HomeTest.touchTile(home, 3, 0);
        // peek leaves the started intent queued on home's shadow rather than consuming it.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(home).peekNextStartedActivityForResult();
        assertEquals(HomeActivity.REQUEST_ADD_FRIENDS, started.requestCode);
        addFriends = start(AddFriendsActivity.class, started.intent);
        final AddFriendsActivity a = addFriends.get();
        waitFor(() -> names(a, 0).size() > 0);
        return a;
    }

    /**
     * Collects the non-null fragments from the fragment manager's list.
     */
    static ListView list(AddFriendsActivity a, int tab) {
        List<Fragment> fragments = new ArrayList<>();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f != null) fragments.add(f);
        for (Fragment f : fragments) {
            // Tab 1 matches the AddFriendsNearbyFragment; any other tab number matches the first
            // fragment that is not one.
            if ((tab == 1) == (f instanceof AddFriendsNearbyFragment)) return f.getView().findViewById(R.id.listView);
        }
        throw new AssertionError("no tab " + tab);
    }

    /**
     * Returns an empty list while the adapter is unset, so waitFor can keep polling until rows
     * arrive.
     */
    static List<String> names(AddFriendsActivity a, int tab) {
        ListView list = list(a, tab);
        List<String> names = new ArrayList<>();
        if (list.getAdapter() == null) return names;
        // Section headers come back as User items too, which is why tests find header strings such
        // as add_friends_blocked among the names.
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(((User) list.getAdapter().getItem(i)).getName());
        return names;
    }

    static View row(AddFriendsActivity a, int tab, String name) {
        ListView list = list(a, tab);
        // Builds a fresh row view with no recycled view, at the name's index. The name must be
        // listed, since indexOf gives -1 otherwise.
        return list.getAdapter().getView(names(a, tab).indexOf(name), null, list);
    }

    static String label(AddFriendsActivity a, int tab, String name) {
        // The txtAdd label shows the row's action state, which the tests poll after a click.
        return ((TextView) row(a, tab, name).findViewById(R.id.txtAdd)).getText().toString();
    }

    /**
     * Expects the blocked header first with Fay under it, then Dan and Eve beside the
     * not-yet-in-app header. Bea is already a friend and must not appear, and the search icon must
     * show.
     */
    @Test public void addressBookTabShowsBlockedAndNotYetOnTheAppButNotFriends() throws Exception {
        users("Al");
        FakeContacts.install("Bea", beaNumber, "Dan", danNumber, "Eve", eveNumber, "Fay", fayNumber);
        AddFriendsActivity a = openAddFriends();
        List<String> names = names(a, 0);
        assertEquals(a.getString(R.string.add_friends_blocked), names.get(0));
        assertEquals("Fay", names.get(1));
        assertTrue(names.contains(a.getString(R.string.add_friends_not_yet_in_app)));
        assertTrue(names.contains("Dan") && names.contains("Eve"));
        assertFalse(names.contains("Bea"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.imgSearch).getVisibility());
    }

    @Test public void anEmptyAddressBookShowsTheEmptyLayout() throws Exception {
        // No block, so nothing at all can be listed; the test opens the screen itself because
        // openAddFriends would wait for a first row.
        users("Al", false);
        FakeContacts.install();
        home = start(HomeActivity.class, new Intent(app, HomeActivity.class)).get();
        waitFor(() -> HomeTest.adapter(home).getItemCount() == 4);
        idle(100);
        HomeTest.touchTile(home, 3, 0);
        final AddFriendsActivity a = start(AddFriendsActivity.class, shadowOf(home).getNextStartedActivityForResult().intent).get();
        // The empty layout is looked up as a sibling of the list inside the list's parent view.
        waitFor(() -> ((View) list(a, 0).getParent()).findViewById(R.id.layoutEmptyAddressBook).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.imgSearch).getVisibility());
    }

    @Test public void searchFiltersNamesAndEraseRestores() throws Exception {
        users("Al");
        FakeContacts.install("Dan", danNumber, "Eve", eveNumber);
        AddFriendsActivity a = openAddFriends();
        // Counted before searching, so the count after erase can be compared with it.
        int all = names(a, 0).size();
        a.findViewById(R.id.imgSearch).performClick();
        ((EditText) a.findViewById(R.id.editSearch)).setText("EV");
        // Lower-case "Eve" is found by "EV", and the list becomes the results header followed by
        // Eve alone.
        assertEquals("[" + a.getString(R.string.add_friends_search_results) + ", Eve]", names(a, 0).toString());
        a.findViewById(R.id.imgErase).performClick();
        assertEquals(all, names(a, 0).size());

        // turned, the screen is made again with the pages it shows, and the search reaches them
        final AddFriendsActivity b = addFriends.recreate().get();
        // Waits until the recreated screen has loaded the same number of rows before searching
        // again.
        waitFor(() -> names(b, 0).size() == all);
        b.findViewById(R.id.imgSearch).performClick();
        ((EditText) b.findViewById(R.id.editSearch)).setText("EV");
        assertEquals("[" + b.getString(R.string.add_friends_search_results) + ", Eve]", names(b, 0).toString());
    }

    /**
     * Compares two users from different sections in both directions.
     */
    @Test public void contactsOfTwoOtherSectionsSortOneWay() {
        User blocked = new User("Ann", "", "", R.string.add_friends_blocked);
        User recommended = new User("Bob", "", "", R.string.add_friends_recommended);
        // The signs must be opposite: if blocked.compareTo(recommended) gives 1,
        // recommended.compareTo(blocked) must give -1.
        assertEquals(-Integer.signum(blocked.compareTo(recommended)), Integer.signum(recommended.compareTo(blocked)));
    }

    @Test public void invitingAContactNotOnTheAppCreatesHimAndTheFriendship() throws Exception {
        users("Al");
        FakeContacts.install("Eve", eveNumber);
        final AddFriendsActivity a = openAddFriends();
        // Tapping a contact who is not on the app should create that user on the server and a
        // friendship with the caller.
        row(a, 0, "Eve").performClick();
        waitFor(() -> a.getString(R.string.common_added_maj).equals(label(a, 0, "Eve")));
        assertTrue(Foreground.get().shouldReloadFriendshipAfterAction());
        // Eve is found by her username, which equals her number; realUser false marks a user the
        // app created rather than one who signed up.
        JSONObject eve = serverRows("_User", new JSONObject().put("username", eveNumber)).getJSONObject(0);
        assertFalse(eve.getBoolean("realUser"));
        assertEquals(1, serverRows("Friendship", new JSONObject().put("user", pointer("_User", meId))
                .put("friend", pointer("_User", eve.getString("objectId")))).length());

        // back on home, the grid reloads and shows Eve, whose tile sends an SMS invite
        a.findViewById(R.id.btnClose).performClick();
        // Closing must hand RESULT_OK back to home.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Pausing and resuming home makes it reload its grid.
        homeController.pause().resume();
        waitFor(() -> HomeTest.names(home).contains("Eve"));
        HomeTest.touchTile(home, HomeTest.names(home).indexOf("Eve"), 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dialog's click handler start the SMS activity before it is read.
        idle(100);
        Intent sms = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms", sms.getScheme());
        // The SMS must be addressed to Eve's number and carry a non-empty body.
        assertEquals(eveNumber, sms.getData().getSchemeSpecificPart());
        assertTrue(sms.getStringExtra("sms_body").length() > 0);
    }

    @Test public void unblockingDeletesTheReportAndInvitesAgain() throws Exception {
        users("Al");
        FakeContacts.install("Fay", fayNumber);
        final AddFriendsActivity a = openAddFriends();
        // Tapping Fay, who is blocked, should unblock her: her label turns to common_unblocked.
        row(a, 0, "Fay").performClick();
        waitFor(() -> a.getString(R.string.common_unblocked).equals(label(a, 0, "Fay")));
        JSONObject report = new JSONObject().put("reporter", pointer("_User", meId)).put("reported", pointer("_User", fayId));
        // Unblocking deletes the Report row and creates one Friendship from the caller to Fay.
        assertEquals(0, serverRows("Report", report).length());
        assertEquals(1, serverRows("Friendship", new JSONObject().put("user", pointer("_User", meId))
                .put("friend", pointer("_User", fayId))).length());
    }

    @Test public void aUserWithoutANameGivesOneBeforeTheInvite() throws Exception {
        users(null);
        FakeContacts.install("Eve", eveNumber);
        AddFriendsActivity a = openAddFriends();
        // With no name, tapping a contact first starts AddNameActivity for result instead of
        // inviting.
        row(a, 0, "Eve").performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(AddNameActivity.class.getName(), started.intent.getComponent().getClassName());
        final AddNameActivity name = start(AddNameActivity.class, started.intent).get();
        name.findViewById(R.id.btnNext).performClick();
        // An empty name is refused with the add_name_no_name toast.
        assertEquals(name.getString(R.string.add_name_no_name), ShadowToast.getTextOfLatestToast());
        ((EditText) name.findViewById(R.id.editTextName)).setText("Al");
        name.findViewById(R.id.btnNext).performClick();
        waitFor(name::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(name).getResultCode());
        // The displayName save finishes only after the screen has closed, so it is polled.
        waitFor(() -> "Al".equals(serverRows("_User", new JSONObject().put("objectId", meId)).getJSONObject(0).optString("displayName")));
        JSONObject eve = serverRows("_User", new JSONObject().put("username", eveNumber)).getJSONObject(0);
        // The invite still goes through after the name is given: one Friendship to Eve exists.
        assertEquals(1, serverRows("Friendship", new JSONObject().put("user", pointer("_User", meId))
                .put("friend", pointer("_User", eve.getString("objectId")))).length());
    }

    @Test public void nearbyTabListsAppUsersAroundAndInvitesThem() throws Exception {
        // somewhere no other test puts anyone
        double lat = -60 + RANDOM.nextInt(120000) / 1000.0, lng = -170 + RANDOM.nextInt(340000) / 1000.0;
        String gusNumber = newNumber();
        // Gus signs in first, saves his location and logs out before users() signs in the rest.
        ParseUser gus = signIn(gusNumber, "Gus");
        gus.put("location", new ParseGeoPoint(lat, lng));
        gus.save();
        ParseUser.logOut();
        users("Al");
        FakeContacts.install();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // The fix lies 0.0004° north of Gus, about 44 m, and 0.0003° east of him.
        fix.setLatitude(lat + 0.0004);
        fix.setLongitude(lng + 0.0003);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Enabling GPS and simulating the fix gives the app a current location when it asks for
        // one.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(fix);

        home = start(HomeActivity.class, new Intent(app, HomeActivity.class)).get();
        waitFor(() -> HomeTest.adapter(home).getItemCount() == 4);
        idle(100);
        HomeTest.touchTile(home, 3, 0);
        final AddFriendsActivity a = start(AddFriendsActivity.class, shadowOf(home).getNextStartedActivityForResult().intent).get();
        // The second tab button shows the nearby tab, which list() finds as tab 1.
        a.findViewById(R.id.btnTab2).performClick();
        idle(500);
        waitFor(() -> names(a, 1).contains("Gus"));
        // The nearby list starts with its add_friends_nearby header.
        assertEquals(a.getString(R.string.add_friends_nearby), names(a, 1).get(0));
        row(a, 1, "Gus").performClick();
        // Tapping Gus should create a Friendship from the caller to him.
        waitFor(() -> serverRows("Friendship", new JSONObject().put("user", pointer("_User", meId))
                .put("friend", pointer("_User", gus.getObjectId()))).length() == 1);
    }
}
