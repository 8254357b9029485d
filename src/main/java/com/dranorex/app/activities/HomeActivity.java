/*
 * Runs the main grid screen: it loads the user's friendships and groups from Parse, lays them out
 * as tiles between the own tile and the two add tiles, and keeps the full list in tiles while the
 * adapter may show a filtered copy. A touch listener on the grid turns a tap into navigation,
 * playback or an invite, and a long press into a camera recording; on release a preview is built
 * and handed to the adapter, whose callbacks then send the clip as Tribe rows or drop it. Unseen
 * messages are fetched after each friendship load, grouped by tile id into newTribes, downloaded
 * on tap, played one after another and then marked seen. Public static flags and the Foreground
 * singleton decide in onResume whether the grid reloads.
 */
package com.dranorex.app.activities;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.dranorex.app.R;
import com.dranorex.app.adapters.ContactsAdapter;
import com.dranorex.app.bean.Friendship;
import com.dranorex.app.bean.Tribe;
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
import com.parse.ParseFile;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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

    /**
     * Public so it can be set from outside this class; onResume resets it to false and then
     * refetches the user to pick up a new profile picture.
     */
    public static boolean hasChangedAvatar = false;
    /**
     * When true, the next onResume resets it and reloads all friendships.
     */
    public static boolean hasChangedContacts = false;

    private PullToRefreshView pullToRefreshView;
    private CustomRecyclerView recyclerView;
    private ContactsAdapter adapter;
    /**
     * The user's own tile, rebuilt by every showTiles; null until the first load returns, which
     * several callbacks check before touching it.
     */
    private Friendship meTile;
    /** Every tile, the grid shows them or a filtered part of them. */
    private List<Friendship> tiles = new ArrayList<>();
    /**
     * The file handed to the avatar picker, kept so onActivityResult can pass the same Uri back to
     * ImageUtils.
     */
    private Uri uriAvatar;

    /**
     * REQUEST_GROUPS and REQUEST_GROUP_SETTINGS are matched in onActivityResult; a result for
     * REQUEST_ADD_FRIENDS falls through both of its branches.
     */
    public static final int REQUEST_GROUPS = 300;
    public static final int REQUEST_GROUP_SETTINGS = 400;
    public static final int REQUEST_ADD_FRIENDS = 600;

    /** Recording a message: the camera, its last preview frame and the recorder's file. */
    private Camera camera;
    /**
     * Overwritten by every preview callback, so onStopTouch sees only the newest frame; reset to
     * null at each recording start.
     */
    private byte[] lastFrame;
    private MediaRecorder recorder;
    /**
     * Non-null only while a hold is recording; the touch listener uses it to detect the release,
     * and clearing it early makes onStopTouch send nothing.
     */
    private Friendship recording;
    /**
     * The touch point of the hold, passed on to adapter.showPreview together with the preview.
     */
    private int recordX, recordY;
    /**
     * Set when a pull starts and cleared at each new ACTION_DOWN; while true, a long press does
     * not start recording.
     */
    private boolean pullInitiated = false;

    /** Received messages not seen yet, by the parse id of the tile they belong to. */
    private Map<String, List<Tribe>> newTribes = new HashMap<>();
    private VideoView videoView;
    private View layoutVideo;

    /**
     * Any broadcast with action "tribe" reloads the whole grid; it is registered in onCreate and
     * unregistered in onDestroy only when the adapter exists.
     */
    private final BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            loadFriendships();
        }
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a session, or on a log-out intent, the activity hands over to the welcome screen
        // before any view exists, so adapter stays null; onResume, onPause and onDestroy test
        // adapter for exactly this case.
        if (ParseUser.getCurrentUser() == null || getIntent().hasExtra("logout")) {
            openWelcome();
            return;
        }
        setContentView(R.layout.activity_home);
        pullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefresh);
        recyclerView = (CustomRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Starts empty; showTiles fills it once the friendship query returns.
        adapter = new ContactsAdapter(new ArrayList<Friendship>(), this);
        recyclerView.setAdapter(adapter);
        pullToRefreshView.setOnRefreshListener(this);
        pullToRefreshView.setPullToSearchListener(this);
        layoutVideo = findViewById(R.id.layoutVideoHome);
        videoView = (VideoView) findViewById(R.id.videoViewHome);
        listenToTiles();
        registerReceiver(reloadReceiver, new IntentFilter("tribe"));

        track("home_display");
        // Handled here as well as in onNewIntent, since a notification can also start the activity
        // fresh.
        clearPushNotifications(getIntent());
        loadFriendships();
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current for any later read.
        setIntent(intent);
        // A log-out reaching a running instance finishes it in favour of the welcome screen; the
        // notification check below still runs afterwards.
        if (intent.hasExtra("logout")) {
            openWelcome();
        }
        clearPushNotifications(intent);
    }

    /**
     * Opened from a push notification: the notification goes and its stored lines with it, so the
     * next push starts a new summary.
     */
    private void clearPushNotifications(Intent intent) {
        // Only an intent carrying the TRIBE extra set to true clears anything.
        if (!intent.getBooleanExtra("TRIBE", false)) return;
        // commit writes synchronously, so the stored lines are gone before the notifications are
        // cancelled.
        pref.edit().remove(com.dranorex.app.application.Constants.PREFS_NOTIFICATIONS).commit();
        ((android.app.NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancelAll();
    }

    @Override protected void onResume() {
        super.onResume();
        // A null adapter means onCreate redirected to the welcome screen, so nothing below
        // applies.
        if (adapter == null) return;
        // Push-driven reloads are allowed only while this screen is in front; onPause turns them
        // off again.
        Foreground.get().setCanReloadFriendshipAfterPush(true);
        // The preference is reread on each resume so the own tile follows its latest value; it
        // defaults to on.
        if (meTile != null) meTile.setIsLocationActivated(pref.getBoolean("PREFS_LOCATION", true));
        updateLocation();
        if (hasChangedAvatar) {
            hasChangedAvatar = false;
            // The fetch refreshes the current user from the server; the new picture URL goes
            // through handleCrop, which updates the own tile.
            ParseUser.getCurrentUser().fetchInBackground(new com.parse.GetCallback<ParseObject>() {
                @Override public void done(ParseObject user, ParseException e) {
                    if (e == null && meTile != null && user.getParseFile("profilePicture") != null) {
                        handleCrop(user.getParseFile("profilePicture").getUrl());
                    }
                }
            });
        }
        // Either trigger leads to a single full reload, and both are cleared first so the next
        // resume does not reload again; otherwise a redraw is enough to show the location flag set
        // above.
        if (hasChangedContacts || Foreground.get().shouldReloadFriendshipAfterAction()) {
            hasChangedContacts = false;
            Foreground.get().setShouldReloadFriendshipAfterAction(false);
            loadFriendships();
        } else if (meTile != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override protected void onPause() {
        // The adapter check matches onResume, which set the flag only when the adapter exists.
        if (adapter != null) Foreground.get().setCanReloadFriendshipAfterPush(false);
        super.onPause();
    }

    @Override protected void onDestroy() {
        if (adapter != null) unregisterReceiver(reloadReceiver);
        super.onDestroy();
    }

    private void openWelcome() {
        startActivity(new Intent(this, IntroVideoActivity.class));
        // finish keeps this screen out of the back stack behind the welcome screen.
        finish();
    }

    /** Reads the user's friendships and groups and shows them between the own and add tiles. */
    private void loadFriendships() {
        final ParseUser me = ParseUser.getCurrentUser();
        if (me == null) return;

        // Two queries joined by OR: Friendship rows owned by the user, and rows whose friends
        // array lists the user.
        ParseQuery<ParseObject> mine = ParseQuery.getQuery("Friendship");
        mine.whereEqualTo("user", me);
        List<ParseObject> ids = new ArrayList<>();
        // The user goes into the list as a _User pointer built from the id, which is what the
        // friends array holds.
        ids.add(ParseObject.createWithoutData("_User", me.getObjectId()));
        ParseQuery<ParseObject> groups = ParseQuery.getQuery("Friendship");
        groups.whereContainedIn("friends", ids);
        List<ParseQuery<ParseObject>> queries = new ArrayList<>();
        queries.add(mine);
        queries.add(groups);
        ParseQuery<ParseObject> query = ParseQuery.or(queries);
        // The includes make the pointed users arrive fetched along with the rows.
        query.include("friend");
        query.include("user");
        query.include("friends");
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override public void done(List<ParseObject> rows, ParseException e) {
                // The refresh spinner stops on every outcome, errors included.
                pullToRefreshView.setRefreshing(false);
                // A failed query keeps the current tiles; an activity that is finishing is left
                // alone.
                if (e != null || isFinishing()) return;
                final List<Friendship> friendships = new ArrayList<>();
                for (ParseObject row : rows) {
                    friendships.add(new Friendship(row, HomeActivity.this));
                }
                // Rows with an order come first, ranked by Friendship.compare; rows with a null
                // order go after all of them, e.g. [null, 3] becomes [3, null], and since
                // Collections.sort is stable, null-order rows keep the order the query returned.
                Collections.sort(friendships, new Comparator<Friendship>() {
                    @Override public int compare(Friendship a, Friendship b) {
                        Integer oa = a.getOrder(), ob = b.getOrder();
                        if (oa == null || ob == null) return oa == null ? (ob == null ? 0 : 1) : -1;
                        return Friendship.compare(oa, ob);
                    }
                });
                // Tiles go up before messages load, because loadTribes maps each message onto the
                // tiles list built here.
                showTiles(me, friendships);
                loadContacts();
                loadTribes();
                // The list is cached with Paper off the UI thread; removeFromCache later edits
                // this same key.
                new Thread(new Runnable() {
                    @Override public void run() {
                        Paper.book().write("friendships", friendships);
                    }
                }).start();
            }
        });
    }

    private void showTiles(ParseUser me, List<Friendship> friendships) {
        // The own tile is rebuilt from the current user's display name and id on every load.
        meTile = new Friendship(null, me.getString("displayName"), me.getObjectId(), 0, null, me, this);
        meTile.setIsLocationActivated(pref.getBoolean("PREFS_LOCATION", true));
        Friendship addGroups = new Friendship();
        addGroups.setIsAddGroups(true);
        // Fixed ids give the two local add tiles a parse id like the other tiles have.
        addGroups.setParseId("addGroups");
        Friendship addFriend = new Friendship();
        addFriend.setIsAddFriend(true);
        addFriend.setParseId("addFriend");

        // A new list, and the adapter receives a copy of it, so filtering the adapter's list never
        // shrinks tiles.
        tiles = new ArrayList<>();
        tiles.add(meTile);
        tiles.addAll(friendships);
        tiles.add(addGroups);
        tiles.add(addFriend);
        adapter.setListContacts(new ArrayList<>(tiles));

        // The letter index is built on a later UI turn and reads the tiles field at that time.
        recyclerView.post(new Runnable() {
            @Override public void run() {
                // TreeSet sorts and de-duplicates the upper-cased first letters, e.g. Bob, anna
                // and Ben give [A, B]; tiles with neither a friend nor a group flag are left out.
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
        // The address-book read runs off the UI thread, and its result is posted back to the main
        // thread before the adapter is touched.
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
        // With location off in the preferences there are no distances and no upload; the
        // preference defaults to on.
        if (!pref.getBoolean("PREFS_LOCATION", true)) return;
        Location location = DataUtils.getLastLocation(this);
        // With no known fix yet, earlier values stay in place.
        if (location == null) return;
        adapter.setLastLocation(location);
        ParseUser me = ParseUser.getCurrentUser();
        me.put("location", new ParseGeoPoint(location.getLatitude(), location.getLongitude()));
        // saveEventually queues the write when offline instead of failing.
        me.saveEventually();
    }

    @Override public void onRefresh() {
        track("home_refresh");
        loadFriendships();
    }

    @Override public void onFilterChange(String filter) {
        // An empty or null filter restores every tile.
        if (filter == null || filter.isEmpty()) {
            adapter.setListContacts(new ArrayList<>(tiles));
            return;
        }
        // Case-insensitive prefix match on the real name: "jo" keeps John and Joanna but not Bojo;
        // tiles whose name is null drop out whenever a filter is set.
        List<Friendship> filtered = new ArrayList<>();
        for (Friendship f : tiles) {
            String name = f.getRealName();
            if (name != null && name.toUpperCase(Locale.getDefault()).startsWith(filter.toUpperCase(Locale.getDefault()))) {
                filtered.add(f);
            }
        }
        adapter.setListContacts(filtered);
    }

    /**
     * A pull has started: long presses are blocked until the next finger down, and a recording
     * under way is stopped with recording cleared, so onStopTouch sends nothing.
     */
    @Override public void hasInitiated() {
        track("home_pull");
        pullInitiated = true;
        if (recording != null) {
            stopRecording();
            recording = null;
        }
    }

    /**
     * Taps and holds on the grid: a hold on a friend, group or support tile records a message, a
     * tap opens what the tile stands for. Touches still reach the tiles' own buttons.
     */
    private void listenToTiles() {
        final GestureDetector detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            // Returning true from onDown is what lets the detector go on to report taps and long
            // presses.
            @Override public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override public boolean onSingleTapUp(MotionEvent e) {
                Friendship f = tileUnder(e);
                // A tap on one of the tile's own buttons is left to that button.
                if (f != null && !onClickableView(e)) onTileTap(f);
                return true;
            }

            @Override public void onLongPress(MotionEvent e) {
                Friendship f = tileUnder(e);
                // No recording during a pull, in edit mode or on a button.
                if (f == null || pullInitiated || adapter.isInEdit() || onClickableView(e)) return;
                // Only friend and group tiles record.
                if (f.getFriend() == null && !f.isGroup()) return;
                int index = adapter.getListContacts().indexOf(f);
                onContactTouch(f, (int) e.getX(), (int) e.getY(), index);
            }
        });
        // Watches without consuming: returning false keeps scrolling and the tiles' own clicks
        // working.
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Each new gesture clears the pull flag that hasInitiated set.
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN) pullInitiated = false;
                detector.onTouchEvent(e);
                // A lifted or cancelled finger ends an active recording, since the detector has no
                // callback for the end of a long press.
                if ((e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL)
                        && recording != null) {
                    onStopTouch();
                }
                return false;
            }
        });
    }

    /** The tile under the finger, from the position its layoutPreAvatar or holder carries. */
    private Friendship tileUnder(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child == null) return null;
        int position = recyclerView.getChildAdapterPosition(child);
        View pre = child.findViewById(R.id.layoutPreAvatar);
        // A position tag on layoutPreAvatar, when the adapter set one, takes precedence over the
        // holder's position.
        if (pre != null && pre.getTag(R.id.position) instanceof Integer) position = (Integer) pre.getTag(R.id.position);
        // An out-of-range position, including RecyclerView.NO_POSITION (-1) during layout changes,
        // gives null.
        if (position < 0 || position >= adapter.getItemCount()) return null;
        return adapter.getItem(position);
    }

    /** True when the touch lies on a button of the tile (settings, info, delete). */
    private boolean onClickableView(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // The touch is shifted into the child's own frame before the search.
        return child != null && hasClickableAt(child, (int) (e.getX() - child.getLeft()), (int) (e.getY() - child.getTop()));
    }

    /**
     * Depth-first search for a visible child covering (x, y) that is clickable or contains one; x
     * and y are relative to view and are shifted into each child's frame on the way down. E.g. a
     * button spanning 10 to 50 inside the tile matches a touch at x 30 but not one at x 50, as the
     * right edge is exclusive.
     */
    private static boolean hasClickableAt(View view, int x, int y) {
        if (!(view instanceof ViewGroup)) return false;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View c = group.getChildAt(i);
            if (c.getVisibility() != View.VISIBLE || x < c.getLeft() || x >= c.getRight() || y < c.getTop() || y >= c.getBottom()) continue;
            if (c.isClickable() || hasClickableAt(c, x - c.getLeft(), y - c.getTop())) return true;
        }
        return false;
    }

    private void onTileTap(Friendship f) {
        // Edit mode disables every tap action.
        if (adapter.isInEdit()) return;
        if (f.isAddGroups()) {
            // Friend tiles that are neither groups nor support, with their group-selection flag
            // reset, go to GroupsActivity through initActivity before it starts.
            List<Friendship> friends = new ArrayList<>();
            for (Friendship fr : tiles) {
                if (fr.getFriend() != null && !fr.isGroup() && !fr.isSupport()) {
                    fr.setIsAddedToGroup(false);
                    friends.add(fr);
                }
            }
            GroupsActivity.initActivity(friends);
            startActivityForResult(new Intent(this, GroupsActivity.class), REQUEST_GROUPS);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
        } else if (f.isAddFriend()) {
            AddFriendsActivity.initActivity(friendshipsOnly());
            startActivityForResult(new Intent(this, AddFriendsActivity.class), REQUEST_ADD_FRIENDS);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
        } else if (newTribes.containsKey(f.getParseId()) && !f.isHasTribeLoading()) {
            watchTribes(f);
        } else if (f.getFriend() != null && !f.isGroup() && !f.isRealUser()) {
            onSmsClicked(f);
        }
    }

    /**
     * Tiles with a friend or a group flag, in grid order.
     */
    private List<Friendship> friendshipsOnly() {
        List<Friendship> list = new ArrayList<>();
        for (Friendship fr : tiles) {
            if (fr.getFriend() != null || fr.isGroup()) list.add(fr);
        }
        return list;
    }

    /**
     * Opens the camera and starts recording at once; any failure along the way stops whatever was
     * opened and clears recording, so the release sends nothing.
     */
    @Override public void onContactTouch(Friendship contactFriendship, int x, int y, int index) {
        recording = contactFriendship;
        recordX = x;
        recordY = y;
        lastFrame = null;
        try {
            camera = Camera.open();
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override public void onPreviewFrame(byte[] data, Camera cam) {
                    // Only the reference is kept; onStopTouch reads it after the camera has
                    // stopped.
                    lastFrame = data;
                }
            });
            // The preview starts before unlock, and unlock hands the camera to MediaRecorder;
            // MediaRecorder requires the sources to be set before the output format, and the
            // format before the encoders and prepare.
            camera.startPreview();
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            // Every recording overwrites the same file.
            recorder.setOutputFile(recordFile().getAbsolutePath());
            recorder.prepare();
            recorder.start();
            track("home_record");
        } catch (Exception e) {
            stopRecording();
            recording = null;
        }
    }

    /** The file the recorder writes the message to. */
    public File recordFile() {
        return new File(getFilesDir(), "tribe.mp4");
    }

    private void stopRecording() {
        try {
            // Works with nothing open: both fields are checked for null and both end up null.
            if (recorder != null) {
                recorder.stop();
                recorder.release();
            }
        } catch (RuntimeException e) {
            // a recording too short to hold a frame
        }
        recorder = null;
        if (camera != null) {
            // The preview callback is removed before release so no frame arrives afterwards.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override public void onStopTouch() {
        final Friendship f = recording;
        recording = null;
        // The preview size is read before stopRecording releases the camera and sets the field to
        // null.
        Camera.Size size = camera != null ? camera.getParameters().getPreviewSize() : null;
        stopRecording();
        // No recording to finish, as after a pull or a failed start.
        if (f == null) return;
        byte[] data;
        // The whole file is read into memory; a read error drops the message without notice.
        try (FileInputStream in = new FileInputStream(recordFile())) {
            data = DataUtils.getBytes(in);
        } catch (Exception e) {
            return;
        }
        // An empty file means nothing was recorded.
        if (data.length == 0) return;
        Bitmap preview = previewOf(lastFrame, size);
        f.setData(data);
        f.setIsSendingVideo(true);
        adapter.showPreview(f, preview, data, true, recordX, recordY);
    }

    /** A grey picture of the preview frame's luma (NV21), or a black one without a frame. */
    private static Bitmap previewOf(byte[] frame, Camera.Size size) {
        // NV21 stores width*height luma bytes first, and these map one to one onto grey pixels; a
        // missing frame or size, or a shorter frame, gives a blank 4x4 bitmap.
        if (frame == null || size == null || frame.length < size.width * size.height) {
            return Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        }
        int[] pixels = new int[size.width * size.height];
        for (int i = 0; i < pixels.length; i++) {
            // The mask turns the signed byte into 0..255, e.g. luma 0x80 gives pixel 0xff808080.
            int y = frame[i] & 0xff;
            pixels[i] = 0xff000000 | (y << 16) | (y << 8) | y;
        }
        return Bitmap.createBitmap(pixels, size.width, size.height, Bitmap.Config.ARGB_8888);
    }

    /** Sends the message: one Tribe row per recipient, the group's members for a group tile. */
    @Override public void onNotCancelledTribe(Friendship f) {
        ParseUser me = ParseUser.getCurrentUser();
        byte[] data = f.getData();
        // Nothing is sent without a user or recorded data, e.g. after a cancel.
        if (me == null || data == null) return;
        // The same ParseFile object goes into every row built below.
        ParseFile media = new ParseFile("tribe.mp4", data);
        ParseFile previewImage = null;
        if (f.getPreviewBitmap() != null) {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // JPEG at quality 80.
            f.getPreviewBitmap().compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
            previewImage = new ParseFile("preview.jpg", jpeg.toByteArray());
        }
        List<String> recipients = new ArrayList<>();
        if (f.isGroup()) {
            for (User member : f.getFriends()) {
                // The sender is skipped among the group's members, so a group of four yields three
                // rows.
                if (!member.getObjectId().equals(me.getObjectId())) recipients.add(member.getObjectId());
            }
        } else if (f.getFriend() != null) {
            recipients.add(f.getFriend().getObjectId());
        }
        List<ParseObject> rows = new ArrayList<>();
        for (String id : recipients) {
            ParseObject tribe = new ParseObject("Tribe");
            tribe.put("media", media);
            if (previewImage != null) tribe.put("previewImage", previewImage);
            tribe.put("isVideo", f.isSendingVideo());
            tribe.put("isSeen", false);
            tribe.put("sender", me);
            tribe.put("to", ParseObject.createWithoutData("_User", id));
            // Group rows also point to the group's Friendship row.
            if (f.isGroup()) tribe.put("group", ParseObject.createWithoutData("Friendship", f.getParseId()));
            // The location stored on the user is used, not a fresh fix, and only while the
            // preference is on.
            if (pref.getBoolean("PREFS_LOCATION", true) && me.getParseGeoPoint("location") != null) {
                tribe.put("location", me.getParseGeoPoint("location"));
            }
            rows.add(tribe);
        }
        // No callback is passed, so the outcome of the save is not observed here; the data is
        // cleared without waiting.
        ParseObject.saveAllInBackground(rows);
        track("home_send");
        f.setData(null);
    }

    @Override public void onCancelledTribe(Friendship f) {
        track("home_cancel_send");
        f.setData(null);
        f.setIsSendingVideo(false);
    }

    /** The messages sent to the user and not seen yet, as badges on their tiles. */
    private void loadTribes() {
        ParseUser me = ParseUser.getCurrentUser();
        if (me == null) return;
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Tribe");
        query.whereEqualTo("to", me);
        query.whereEqualTo("isSeen", false);
        query.include("sender");
        query.include("group");
        // Oldest first, so each tile's list plays in the order the messages were sent.
        query.orderByAscending("createdAt");
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override public void done(List<ParseObject> rows, ParseException e) {
                if (e != null || isFinishing()) return;
                Map<String, List<Tribe>> byTile = new HashMap<>();
                for (ParseObject row : rows) {
                    Tribe tribe = new Tribe(row);
                    String tileId = tileIdOf(tribe);
                    // Messages that match no tile on the grid are dropped.
                    if (tileId == null) continue;
                    if (!byTile.containsKey(tileId)) byTile.put(tileId, new ArrayList<Tribe>());
                    byTile.get(tileId).add(tribe);
                }
                // The map is replaced as a whole, so tiles with no messages left go back to zero
                // in the loop below.
                newTribes = byTile;
                for (Friendship f : tiles) {
                    List<Tribe> list = newTribes.get(f.getParseId());
                    f.setNewTribes(list == null ? 0 : list.size());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** A group message goes on the group's tile, a 1:1 message on the sender's tile. */
    private String tileIdOf(Tribe tribe) {
        // A message's group id wins; otherwise the first non-group friend tile whose friend id
        // matches the sender.
        if (tribe.getGroupFriendshipId() != null) return tribe.getGroupFriendshipId();
        for (Friendship f : tiles) {
            if (f.getFriend() != null && !f.isGroup() && f.getFriend().getObjectId().equals(tribe.getSenderId())) {
                return f.getParseId();
            }
        }
        return null;
    }

    /** Downloads the tile's messages, then plays them one after the other over the grid. */
    private void watchTribes(final Friendship f) {
        final List<Tribe> list = newTribes.get(f.getParseId());
        // One-element arrays let the inner callbacks change the counters; those callbacks run on
        // the UI thread one at a time, so the countdown stays consistent. Playback starts only
        // once every download has ended and all succeeded, e.g. three messages with one failure
        // hide the spinner and play none.
        final int[] pending = {list.size()};
        final boolean[] ok = {true};
        adapter.showLoadingTribes(f, true);
        for (Tribe tribe : list) {
            tribe.setLoadVideoEndListener(new Tribe.LoadVideoEndListener() {
                @Override public void done(final boolean result, Friendship friendship, Tribe t) {
                    runOnUiThread(new Runnable() {
                        @Override public void run() {
                            ok[0] &= result;
                            if (--pending[0] > 0) return;
                            adapter.showLoadingTribes(f, false);
                            if (ok[0]) play(f, list, 0);
                        }
                    });
                }
            });
            // The downloads start together, one per message.
            tribe.loadVideoToTempFile(this, f);
        }
    }

    private void play(final Friendship f, final List<Tribe> list, final int index) {
        // Each finished video starts the next index; past the end the player hides, every message
        // is marked seen, the badge clears and the temp files are removed.
        if (index >= list.size()) {
            layoutVideo.setVisibility(View.GONE);
            videoView.stopPlayback();
            for (Tribe tribe : list) {
                // A bare pointer with only isSeen set, so just that field is saved.
                ParseObject row = ParseObject.createWithoutData("Tribe", tribe.getParseId());
                row.put("isSeen", true);
                row.saveInBackground();
            }
            newTribes.remove(f.getParseId());
            f.setNewTribes(0);
            adapter.updateFriendship(f);
            Tribe.deleteAllTempFileVideo(this);
            track("home_watched");
            return;
        }
        layoutVideo.setVisibility(View.VISIBLE);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override public void onCompletion(MediaPlayer mp) {
                play(f, list, index + 1);
            }
        });
        videoView.setVideoPath(list.get(index).getTempFilePath(this));
        videoView.start();
    }

    @Override public void onPickAvatar() {
        // A timestamp name gives each pick its own file in external storage.
        uriAvatar = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg"));
        ImageUtils.pickAvatar(this, uriAvatar, tagManager, this);
    }

    @Override public void onEdit() {
        // Toggles edit mode and redraws every tile.
        adapter.setIsInEdit(!adapter.isInEdit());
        adapter.notifyDataSetChanged();
    }

    @Override public void onDeleteTile(final Friendship friendship) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        // Block for a person, leave for a group.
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
                        // The server function runs in the background, while the tile leaves the
                        // adapter, tiles and the cache at once, without waiting for its result.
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

    /** Drops every cached copy of the friendship with this parse id, off the main thread. */
    static void removeFromCache(final String id) {
        new Thread(new Runnable() {
            @Override public void run() {
                if (Paper.book().exist("friendships")) {
                    List<Friendship> cached = Paper.book().read("friendships");
                    List<Friendship> kept = new ArrayList<>();
                    for (Friendship fr : cached) {
                        // Every entry with this id is removed, not only the first.
                        if (!fr.getParseId().equals(id)) kept.add(fr);
                    }
                    Paper.book().write("friendships", kept);
                }
            }
        }).start();
    }

    @Override public void onShowGroupInfos(Friendship contactFriendship) {
        GroupSettingsActivity.initActivity(contactFriendship, friendshipsOnly());
        startActivityForResult(new Intent(this, GroupSettingsActivity.class), REQUEST_GROUP_SETTINGS);
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    /** Invites a friend who is not on the app yet by SMS. */
    @Override public void onSmsClicked(final Friendship friendship) {
        final String name = friendship.getRealName();
        AlertDialog.Builder alert = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        alert.setTitle(R.string.group_invite_friend_title);
        alert.setMessage(getString(R.string.group_invite_friend_body, name, name));
        alert.setPositiveButton(R.string.common_send, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // An sms: URI carrying the phone number opens a messaging app addressed to that
                // number.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", friendship.getPhoneNumber(), null));
                intent.putExtra("sms_body", getString(R.string.add_name_invite_mess, "\ud83d\udd25", "\ud83d\ude01"));
                startActivity(intent);
                track("home_invite_sms");
                dialog.dismiss();
            }
        });
        alert.setNegativeButton(R.string.common_cancel, null);
        alert.show();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ImageUtils sees every result first; true means it handled an avatar result and nothing
        // else applies.
        if (ImageUtils.onActivityResult(this, requestCode, resultCode, data, uriAvatar, this)) return;
        // A groups result reloads regardless of its result code; so does request code 500.
        if (requestCode == REQUEST_GROUPS || requestCode == 500) {
            loadFriendships();
        } else if (requestCode == REQUEST_GROUP_SETTINGS) {
            // Only a result confirming a delete removes the tile; any other outcome just redraws.
            if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("hasDelete", false)) {
                String id = data.getStringExtra("id");
                adapter.removeFriendship(id);
                // Iterates over a copy so removing from tiles does not break the loop.
                for (Friendship fr : new ArrayList<>(tiles)) {
                    if (id.equals(fr.getParseId())) tiles.remove(fr);
                }
                removeFromCache(id);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override public void handleCrop(String url) {
        // No own tile yet means there is nothing to update.
        if (meTile == null) return;
        meTile.setUrlAvatar(url);
        adapter.updateFriendship(meTile);
    }

    @Override public void onCancel() {
        if (meTile != null) adapter.updateFriendship(meTile);
    }
}
