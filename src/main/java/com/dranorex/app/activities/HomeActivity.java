package com.dranorex.app.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.dranorex.app.R;
import com.dranorex.app.adapters.ContactsAdapter;
import com.dranorex.app.bean.Friendship;
import com.dranorex.app.bean.User;
import com.dranorex.app.listeners.ContactListener;
import com.dranorex.app.listeners.PullToSearchListener;
import com.dranorex.app.utils.DataUtils;
import com.dranorex.app.utils.Foreground;
import com.dranorex.app.utils.ImageUtils;
import com.dranorex.app.widgets.CustomRecyclerView;
import com.dranorex.app.widgets.PullToRefreshView;
import com.parse.FindCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import io.paperdb.Paper;

/**
 * The main screen: the grid of tiles (own tile, friends and groups by order, add-groups tile,
 * add-friend tile) in a pull-to-search/refresh view. With no signed-in user, or when a log-out
 * arrives, it opens the welcome screen.
 */
public class HomeActivity extends ParentActivity implements ContactListener, PullToSearchListener,
        PullToRefreshView.OnRefreshListener, ImageUtils.CallbackImageUtils {

    public static boolean hasChangedAvatar = false;
    public static boolean hasChangedContacts = false;

    private PullToRefreshView pullToRefreshView;
    private CustomRecyclerView recyclerView;
    private ContactsAdapter adapter;
    private Friendship meTile;
    /** Every tile, the grid shows them or a filtered part of them. */
    private List<Friendship> tiles = new ArrayList<>();
    private Uri uriAvatar;

    private final BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            loadFriendships();
        }
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ParseUser.getCurrentUser() == null || getIntent().hasExtra("logout")) {
            openWelcome();
            return;
        }
        setContentView(R.layout.activity_home);
        pullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefresh);
        recyclerView = (CustomRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new ContactsAdapter(new ArrayList<Friendship>(), this);
        recyclerView.setAdapter(adapter);
        pullToRefreshView.setOnRefreshListener(this);
        pullToRefreshView.setPullToSearchListener(this);
        registerReceiver(reloadReceiver, new IntentFilter("tribe"));

        track("home_display");
        loadFriendships();
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.hasExtra("logout")) {
            openWelcome();
        }
    }

    @Override protected void onResume() {
        super.onResume();
        if (adapter == null) return;
        Foreground.get().setCanReloadFriendshipAfterPush(true);
        if (meTile != null) meTile.setIsLocationActivated(pref.getBoolean("PREFS_LOCATION", true));
        updateLocation();
        if (hasChangedAvatar) {
            hasChangedAvatar = false;
            ParseUser.getCurrentUser().fetchInBackground(new com.parse.GetCallback<ParseObject>() {
                @Override public void done(ParseObject user, ParseException e) {
                    if (e == null && meTile != null && user.getParseFile("profilePicture") != null) {
                        handleCrop(user.getParseFile("profilePicture").getUrl());
                    }
                }
            });
        }
        if (hasChangedContacts || Foreground.get().shouldReloadFriendshipAfterAction()) {
            hasChangedContacts = false;
            Foreground.get().setShouldReloadFriendshipAfterAction(false);
            loadFriendships();
        } else if (meTile != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override protected void onPause() {
        if (adapter != null) Foreground.get().setCanReloadFriendshipAfterPush(false);
        super.onPause();
    }

    @Override protected void onDestroy() {
        if (adapter != null) unregisterReceiver(reloadReceiver);
        super.onDestroy();
    }

    private void openWelcome() {
        startActivity(new Intent(this, IntroVideoActivity.class));
        finish();
    }

    /** Reads the user's friendships and groups and shows them between the own and add tiles. */
    private void loadFriendships() {
        final ParseUser me = ParseUser.getCurrentUser();
        if (me == null) return;

        ParseQuery<ParseObject> mine = ParseQuery.getQuery("Friendship");
        mine.whereEqualTo("user", me);
        List<ParseObject> ids = new ArrayList<>();
        ids.add(ParseObject.createWithoutData("_User", me.getObjectId()));
        ParseQuery<ParseObject> groups = ParseQuery.getQuery("Friendship");
        groups.whereContainedIn("friends", ids);
        List<ParseQuery<ParseObject>> queries = new ArrayList<>();
        queries.add(mine);
        queries.add(groups);
        ParseQuery<ParseObject> query = ParseQuery.or(queries);
        query.include("friend");
        query.include("user");
        query.include("friends");
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override public void done(List<ParseObject> rows, ParseException e) {
                pullToRefreshView.setRefreshing(false);
                if (e != null || isFinishing()) return;
                final List<Friendship> friendships = new ArrayList<>();
                for (ParseObject row : rows) {
                    friendships.add(new Friendship(row, HomeActivity.this));
                }
                Collections.sort(friendships, new Comparator<Friendship>() {
                    @Override public int compare(Friendship a, Friendship b) {
                        Integer oa = a.getOrder(), ob = b.getOrder();
                        if (oa == null || ob == null) return oa == null ? (ob == null ? 0 : 1) : -1;
                        return Friendship.compare(oa, ob);
                    }
                });
                showTiles(me, friendships);
                loadContacts();
                new Thread(new Runnable() {
                    @Override public void run() {
                        Paper.book().write("friendships", friendships);
                    }
                }).start();
            }
        });
    }

    private void showTiles(ParseUser me, List<Friendship> friendships) {
        meTile = new Friendship(null, me.getString("displayName"), me.getObjectId(), 0, null, me, this);
        meTile.setIsLocationActivated(pref.getBoolean("PREFS_LOCATION", true));
        Friendship addGroups = new Friendship();
        addGroups.setIsAddGroups(true);
        addGroups.setParseId("addGroups");
        Friendship addFriend = new Friendship();
        addFriend.setIsAddFriend(true);
        addFriend.setParseId("addFriend");

        tiles = new ArrayList<>();
        tiles.add(meTile);
        tiles.addAll(friendships);
        tiles.add(addGroups);
        tiles.add(addFriend);
        adapter.setListContacts(new ArrayList<>(tiles));

        recyclerView.post(new Runnable() {
            @Override public void run() {
                TreeSet<String> letters = new TreeSet<>();
                for (Friendship f : tiles) {
                    String name = f.getRealName();
                    if ((f.getFriend() != null || f.isGroup()) && name != null && name.length() > 0) {
                        letters.add(name.substring(0, 1).toUpperCase(Locale.getDefault()));
                    }
                }
                pullToRefreshView.setFriendshipsAlphabet(new ArrayList<>(letters));
            }
        });
    }

    /** The address book's size shows on the add-friend tile. */
    private void loadContacts() {
        new Thread(new Runnable() {
            @Override public void run() {
                DataUtils.getContactsList(HomeActivity.this, new DataUtils.Listener() {
                    @Override public void contactsCallback(final List<User> listFriend, boolean hasTimestampContacted) {
                        runOnUiThread(new Runnable() {
                            @Override public void run() {
                                adapter.showContactsTile(listFriend, pref);
                            }
                        });
                    }
                }, null);
            }
        }).start();
    }

    /** With location on, the last known fix gives the distances and is stored on the user. */
    private void updateLocation() {
        if (!pref.getBoolean("PREFS_LOCATION", true)) return;
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        try {
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (location == null || l.getTime() > location.getTime())) location = l;
            }
        } catch (SecurityException e) {
            return;
        }
        if (location == null) return;
        adapter.setLastLocation(location);
        ParseUser me = ParseUser.getCurrentUser();
        me.put("location", new ParseGeoPoint(location.getLatitude(), location.getLongitude()));
        me.saveEventually();
    }

    @Override public void onRefresh() {
        track("home_refresh");
        loadFriendships();
    }

    @Override public void onFilterChange(String filter) {
        if (filter == null || filter.isEmpty()) {
            adapter.setListContacts(new ArrayList<>(tiles));
            return;
        }
        List<Friendship> filtered = new ArrayList<>();
        for (Friendship f : tiles) {
            String name = f.getRealName();
            if (name != null && name.toUpperCase(Locale.getDefault()).startsWith(filter.toUpperCase(Locale.getDefault()))) {
                filtered.add(f);
            }
        }
        adapter.setListContacts(filtered);
    }

    @Override public void hasInitiated() {
        track("home_pull");
    }

    @Override public void onContactTouch(Friendship contactFriendship, int x, int y, int index) {
    }

    @Override public void onStopTouch() {
    }

    @Override public void onNotCancelledTribe(Friendship contactFriendship) {
    }

    @Override public void onCancelledTribe(Friendship contactFriendship) {
    }

    @Override public void onPickAvatar() {
        uriAvatar = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg"));
        ImageUtils.pickAvatar(this, uriAvatar, tagManager, this);
    }

    @Override public void onEdit() {
        adapter.setIsInEdit(!adapter.isInEdit());
        adapter.notifyDataSetChanged();
    }

    @Override public void onDeleteTile(final Friendship friendship) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        if (!friendship.isGroup()) {
            alert.setTitle(R.string.common_block_contact);
            alert.setMessage(getString(R.string.common_block_from, friendship.getRealName()));
        } else {
            alert.setTitle(R.string.group_leave_group_confirm_title);
            alert.setMessage(getString(R.string.group_leave_group_confirm_body_name, friendship.getRealName()));
        }
        alert.setPositiveButton(friendship.isGroup() ? R.string.group_leave_group_confirm_leave : R.string.common_block,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("friendship", friendship.getParseId());
                        ParseCloud.callFunctionInBackground("tryToDeleteFriendship", params);
                        track(friendship.isGroup() ? "home_leave_group" : "home_block");
                        adapter.remove(friendship);
                        tiles.remove(friendship);
                        removeFromCache(friendship.getParseId());
                        dialog.dismiss();
                    }
                });
        alert.setNegativeButton(R.string.common_cancel, null);
        alert.show();
    }

    private void removeFromCache(final String id) {
        new Thread(new Runnable() {
            @Override public void run() {
                if (Paper.book().exist("friendships")) {
                    List<Friendship> cached = Paper.book().read("friendships");
                    List<Friendship> kept = new ArrayList<>();
                    for (Friendship fr : cached) {
                        if (!fr.getParseId().equals(id)) kept.add(fr);
                    }
                    Paper.book().write("friendships", kept);
                }
            }
        }).start();
    }

    @Override public void onShowGroupInfos(Friendship contactFriendship) {
    }

    @Override public void onSmsClicked(Friendship friendship) {
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9162 && resultCode == RESULT_OK && data != null) {
            ImageUtils.transformFromGallery(this, data.getData(), uriAvatar);
        } else if (requestCode == 6709) {
            ImageUtils.handleCrop(this, resultCode, data, this);
        } else if (requestCode == ImageUtils.REQUEST_CAMERA) {
            ImageUtils.transformFromCamera(this, uriAvatar);
        }
    }

    @Override public void handleCrop(String url) {
        if (meTile == null) return;
        meTile.setUrlAvatar(url);
        adapter.updateFriendship(meTile);
    }

    @Override public void onCancel() {
        if (meTile != null) adapter.updateFriendship(meTile);
    }
}
