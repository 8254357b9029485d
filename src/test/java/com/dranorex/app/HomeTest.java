/*
 * Robolectric tests for the home grid of HomeActivity: tile order and the local cache, letter
 * filtering, pull to refresh, how the adapter treats tiles it does not hold, reloads on broadcast
 * and on resume, saving the location, blocking a friend, the own avatar, and logging out.
 * GroupsTest and MessagesTest share the static helpers. syncWith runs the syncContacts cloud
 * function for the current user. adapter and names expose the grid as labels. touchTile and drag
 * feed raw MotionEvents to views. Tests call users before openHome, so that Al is signed in and
 * already has two friends when the grid loads.
 */
package com.dranorex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dranorex.app.activities.HomeActivity;
import com.dranorex.app.activities.IntroVideoActivity;
import com.dranorex.app.adapters.ContactsAdapter;
import com.dranorex.app.bean.Friendship;
import com.dranorex.app.widgets.PullToRefreshView;
import com.parse.ParseUser;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeTest extends AppTest {

    /**
     * Ids and phone numbers of the four users, set by users().
     */
    String meId, beaId, cyId, danId;
    String beaNumber, cyNumber, danNumber;

    /** Al, with Bea and Cy on the app and friends of his (made by syncContacts), and Dan on the app. */
    void users() throws Exception {
        // Dan signs up but is left out of the first syncWith, so he becomes a friend only in tests
        // that sync his number later.
        beaNumber = newNumber();
        cyNumber = newNumber();
        danNumber = newNumber();
        beaId = signIn(beaNumber, "Bea").getObjectId();
        ParseUser.logOut();
        cyId = signIn(cyNumber, "Cy").getObjectId();
        ParseUser.logOut();
        danId = signIn(danNumber, "Dan").getObjectId();
        ParseUser.logOut();
        meId = signIn(newNumber(), "Al").getObjectId();
        syncWith(beaNumber, cyNumber);
    }

    /**
     * Links the current user to the users with these numbers through the syncContacts cloud
     * function. A user must be signed in, since getCurrentUser().getObjectId() is read.
     */
    static void syncWith(String... numbers) throws Exception {
        Map<String, Object> params = new HashMap<>();
        List<String> list = new ArrayList<>();
        for (String n : numbers) list.add(n);
        params.put("phoneNumbers", list);
        params.put("userId", ParseUser.getCurrentUser().getObjectId());
        params.put("isOnboarding", false);
        com.parse.ParseCloud.callFunction("syncContacts", params);
    }

    static ContactsAdapter adapter(Activity home) {
        return (ContactsAdapter) ((RecyclerView) home.findViewById(R.id.recyclerView)).getAdapter();
    }

    static List<String> names(Activity home) {
        List<String> names = new ArrayList<>();
        for (Friendship f : adapter(home).getListContacts()) {
            // Add tiles have no real name, so they are labelled +friend and +groups; this lets
            // tests compare the whole grid as one string such as [Al, Bea, Cy, +groups, +friend].
            names.add(f.isAddFriend() ? "+friend" : f.isAddGroups() ? "+groups" : f.getRealName());
        }
        return names;
    }

    HomeActivity openHome() throws Exception {
        final HomeActivity home = start(HomeActivity.class, new Intent(app, HomeActivity.class)).get();
        // Waits only for a first tile; tests that need a full load wait again on whatever they
        // check.
        waitFor(() -> adapter(home).getItemCount() > 0);
        idle(100);
        return home;
    }

    Friendship tile(Activity home, String name) {
        // Fails the test instead of returning null when no tile has this name.
        for (Friendship f : adapter(home).getListContacts()) if (name.equals(f.getRealName())) return f;
        throw new AssertionError("no tile " + name);
    }

    @Test public void homeShowsOwnTileFriendsInOrderAndAddTilesWithTheContactsCount() throws Exception {
        users();
        // Two phone contacts are installed. The one named Dan carries a fresh number, not Dan's,
        // and the add-friend tile is expected to show a count of 2.
        FakeContacts.install("Bea", beaNumber, "Dan", newNumber());
        HomeActivity home = openHome();
        List<String> names = names(home);
        assertEquals(5, names.size());
        assertEquals("Al", names.get(0));
        // Positions 3 and 4, after Al and his two friends, hold the add-groups and add-friend
        // tiles.
        assertEquals("[+groups, +friend]", names.subList(3, 5).toString());
        assertTrue(names.contains("Bea") && names.contains("Cy"));
        // Friends are laid out by their order value, smaller first.
        assertTrue(adapter(home).getItem(1).getOrder() < adapter(home).getItem(2).getOrder());
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        // Polls until tile 4 is bound and its name reads contacts_available formatted with 2,
        // because the count arrives after the grid first shows.
        waitFor(() -> grid.findViewHolderForAdapterPosition(4) != null
                && home.getString(R.string.contacts_available, 2).equals(((TextView) grid.findViewHolderForAdapterPosition(4)
                .itemView.findViewById(R.id.txtName)).getText().toString()));
        assertEquals(names.get(1), ((TextView) grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtName)).getText());
        // Paper caches only the two friendships under friendships; the own tile and the add tiles
        // are not stored.
        List<Friendship> cached = io.paperdb.Paper.book().read("friendships");
        assertEquals(2, cached.size());
    }

    @Test public void aLetterFiltersTheGridAndEmptyRestoresIt() throws Exception {
        users();
        HomeActivity home = openHome();
        PullToRefreshView pull = home.findViewById(R.id.pullToRefresh);
        // The listener is called directly. c keeps only Cy, and an empty filter brings back all
        // five tiles.
        pull.getPullToSearchListener().onFilterChange("c");
        assertEquals("[Cy]", names(home).toString());
        pull.getPullToSearchListener().onFilterChange("");
        assertEquals(5, adapter(home).getItemCount());
    }

    /** A finger down on the tile at this position, held for the given time, then up. */
    static void touchTile(HomeActivity home, int position, long holdMillis) {
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        android.view.View tile = grid.findViewHolderForAdapterPosition(position).itemView;
        // Centre of the tile in the grid's coordinates, since getLeft and getTop are relative to
        // the parent grid.
        float x = tile.getLeft() + tile.getWidth() / 2f, y = tile.getTop() + tile.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // With holdMillis 0 the down and up arrive back to back as a tap; a longer hold lets time
        // pass between them.
        if (holdMillis > 0) idle(holdMillis);
        long up = android.os.SystemClock.uptimeMillis();
        // The up keeps down time t, so both events belong to one gesture.
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(t, up, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Vertical drag at x 100 in 20 equal steps, 10 ms of event time apart. For example, from 300
     * to 2300 each step moves 100 px, and the up lands at 2300 with time t+300.
     */
    static void drag(android.view.View view, float fromY, float toY) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, 100,
                    fromY + (toY - fromY) * i / 20, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 300, android.view.MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test public void pullingPastTheEndRefreshesTheGrid() throws Exception {
        users();
        final HomeActivity home = openHome();
        // Dan is synced after the grid has loaded, so only a refresh can bring in his tile.
        syncWith(danNumber);
        PullToRefreshView pull = home.findViewById(R.id.pullToRefresh);
        drag(pull, 300, 2300);
        waitFor(() -> names(home).contains("Dan"));
        // Dan lands at position 3, after Al and the two friends and before the add tiles.
        assertEquals("Dan", names(home).get(3));
        // the refresh ended: a second pull refreshes again
        waitFor(() -> !pull.isBeingDragged());
    }

    @Test public void aPullBeforeTheLettersArriveRefreshes() throws Exception {
        // A bare PullToRefreshView around an empty RecyclerView, with a search listener that does
        // nothing, checks that a pull refreshes outside HomeActivity.
        Activity host = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshView pull = new PullToRefreshView(host);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(host));
        pull.addView(list);
        host.setContentView(pull);
        // A one-element array, so the lambda can set the flag.
        final boolean[] refreshed = {false};
        pull.setOnRefreshListener(() -> refreshed[0] = true);
        pull.setPullToSearchListener(new com.dranorex.app.listeners.PullToSearchListener() {
            @Override public void onFilterChange(String filter) { }
            @Override public void hasInitiated() { }
        });
        idle(100);
        drag(pull, 300, 2300);
        idle(500);
        assertTrue(refreshed[0]);
    }

    @Test public void theGridChangesOnlyTheTilesItHolds() throws Exception {
        users();
        final HomeActivity home = openHome();
        ContactsAdapter adapter = adapter(home);
        // a tile that is not there removes nothing, the own tile least of all
        Friendship gone = new Friendship();
        gone.setParseId("gone");
        // Removal is tried both by object and by parse id, with an id that no tile has.
        adapter.remove(gone);
        adapter.removeFriendship("gone");
        // The replace lets the check pass whichever way Bea and Cy sorted.
        assertEquals("[Al, Bea, Cy, +groups, +friend]", names(home).toString().replace("Cy, Bea", "Bea, Cy"));
        // a preview handed with another copy of a tile lands on the tile
        Friendship copy = new Friendship();
        copy.setParseId(tile(home, "Bea").getParseId());
        // The copy shares only the parse id with Bea's tile, so the preview must find its tile by
        // id and not by identity.
        adapter.showPreview(copy, android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888), null, true, 0, 0);
        assertNotNull(tile(home, "Bea").getPreviewBitmap());
        // a tile sorts level with itself and matches no tile without an id
        assertEquals(0, tile(home, "Bea").compareTo(tile(home, "Bea")));
        assertFalse(tile(home, "Bea").equals(new Friendship()));
        // a tile appended at -1 shows at the end
        adapter.add(gone, -1);
        idle(500);
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        assertEquals(6, grid.getLayoutManager().getItemCount());
        assertNotNull(grid.findViewHolderForAdapterPosition(5));
    }

    @Test public void aTribeBroadcastReloadsTheGrid() throws Exception {
        users();
        final HomeActivity home = openHome();
        syncWith(danNumber);
        // A broadcast with the action tribe reloads the grid and picks up Dan, who was synced
        // after the first load.
        app.sendBroadcast(new Intent("tribe"));
        waitFor(() -> names(home).contains("Dan"));
    }

    @Test public void comingBackWithChangedContactsReloadsAndLocationIsSaved() throws Exception {
        users();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.85);
        fix.setLongitude(2.35);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The shadow location manager reports this GPS location. Home must store it on Al's _User
        // row, which is checked to 0.001 degrees.
        shadowOf(lm).simulateLocation(fix);
        org.robolectric.android.controller.ActivityController<HomeActivity> c =
                start(HomeActivity.class, new Intent(app, HomeActivity.class));
        final HomeActivity home = c.get();
        waitFor(() -> adapter(home).getItemCount() > 0);
        waitFor(() -> serverRows("_User", new JSONObject().put("objectId", meId)).getJSONObject(0).has("location"));
        assertEquals(48.85, serverRows("_User", new JSONObject().put("objectId", meId)).getJSONObject(0)
                .getJSONObject("location").getDouble("latitude"), 0.001);

        // The activity is stopped, then restarted with the static hasChangedContacts flag set,
        // which drives a reload; the flag is cleared once the reload is handled.
        c.pause().stop();
        syncWith(danNumber);
        HomeActivity.hasChangedContacts = true;
        c.restart().resume();
        waitFor(() -> names(home).contains("Dan"));
        assertFalse(HomeActivity.hasChangedContacts);
    }

    @Test public void editModeDeleteBlocksTheFriend() throws Exception {
        users();
        final HomeActivity home = openHome();
        // Edit mode shows the delete buttons on the friend tiles.
        home.onEdit();
        idle(100);
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        grid.findViewHolderForAdapterPosition(names(home).indexOf("Bea")).itemView.findViewById(R.id.btnDelete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        // The tile goes at once, and the cache and the server are polled after.
        assertEquals("[Al, Cy, +groups, +friend]", names(home).toString());
        // The cache drops to one friendship, Cy's.
        waitFor(() -> ((List<?>) io.paperdb.Paper.book().read("friendships")).size() == 1);
        JSONObject mine = new JSONObject().put("user", pointer("_User", meId)).put("friend", pointer("_User", beaId));
        // Deleting here blocks as well as unfriends: Al's Friendship row toward Bea goes, and a
        // Report row from Al about Bea is made.
        waitFor(() -> serverRows("Friendship", mine).length() == 0);
        JSONObject report = new JSONObject().put("reporter", pointer("_User", meId)).put("reported", pointer("_User", beaId));
        waitFor(() -> serverRows("Report", report).length() == 1);
    }

    @Test public void ownTileAvatarIsPickedCroppedAndUploaded() throws Exception {
        users();
        final HomeActivity home = openHome();
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        // Clicking layoutMaster on the own tile at position 0 opens the avatar picker, and
        // AppTest's pickAndCropAvatar completes the pick and the crop.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layoutMaster).performClick();
        pickAndCropAvatar(home);

        waitFor(() -> tile(home, "Al").getUrlAvatar() != null);
        String url = serverRows("_User", new JSONObject().put("objectId", meId)).getJSONObject(0)
                .getJSONObject("profilePicture").getString("url");
        // The tile's avatar url must equal the profilePicture url stored on the server.
        assertEquals(url, tile(home, "Al").getUrlAvatar());
    }

    @Test public void aLogOutArrivingOpensTheWelcomeScreen() throws Exception {
        users();
        org.robolectric.android.controller.ActivityController<HomeActivity> c =
                start(HomeActivity.class, new Intent(app, HomeActivity.class));
        // Al is logged out before the intent with the logout extra reaches onNewIntent; home then
        // finishes and starts IntroVideoActivity.
        ParseUser.logOut();
        c.newIntent(new Intent(app, HomeActivity.class).putExtra("logout", true));
        assertTrue(c.get().isFinishing());
        assertEquals(IntroVideoActivity.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
