/*
 * Robolectric tests for sending and receiving video messages, stored as Tribe rows, from the home
 * grid. users gives Al one friend, Bea, and a Band group of Al, Bea and Cy, so openHome(5) expects
 * Al, Bea, Band and the two add tiles. Sending goes through holdAndRecord, which plays the camera
 * and the recorder by hand; the test then idles through the send countdown and reads rows with
 * tribesTo. Receiving is set up by beaSendsToAl, which writes the file and the row through the
 * server's REST API as Bea. Media fetched back are compared byte for byte with what was recorded
 * or sent.
 */
package com.dranorex.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.dranorex.app.activities.HomeActivity;
import com.dranorex.app.bean.Friendship;
import com.parse.ParseObject;
import com.parse.ParseUser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

public class MessagesTest extends AppTest {

    String meId, beaId, cyId, beaNumber;
    HomeActivity home;

    /** Al, friend of Bea, in a group with Bea and Cy. */
    void users() throws Exception {
        beaNumber = newNumber();
        beaId = signIn(beaNumber, "Bea").getObjectId();
        ParseUser.logOut();
        cyId = signIn(newNumber(), "Cy").getObjectId();
        ParseUser.logOut();
        ParseUser me = signIn(newNumber(), "Al");
        meId = me.getObjectId();
        HomeTest.syncWith(beaNumber);
        ParseObject group = new ParseObject("Friendship");
        group.put("friendName", "Band");
        group.put("isGroup", true);
        group.put("friends", Arrays.asList(ParseObject.createWithoutData("_User", beaId),
                ParseObject.createWithoutData("_User", cyId), me));
        group.put("notificationsEnabled", new JSONObject().put(beaId, true).put(cyId, true).put(meId, true));
        group.save();
    }

    /**
     * Waits for an exact tile count, so the caller must know how many tiles the grid will reach.
     */
    void openHome(int tiles) throws Exception {
        home = start(HomeActivity.class, new Intent(app, HomeActivity.class)).get();
        waitFor(() -> HomeTest.adapter(home).getItemCount() == tiles);
        idle(200);
    }

    /**
     * Reads the whole body of a GET on url; getInputStream throws on an error status, which fails
     * the test.
     */
    static byte[] download(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            return com.dranorex.app.utils.DataUtils.getBytes(in);
        }
    }

    /**
     * Holds the named tile: the camera opens and records; the test plays the device, delivering a
     * preview frame and writing the recorded bytes to the recorder's file; then the finger lifts.
     */
    byte[] holdAndRecord(String name) throws Exception {
        int position = HomeTest.names(home).indexOf(name);
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        View tile = grid.findViewHolderForAdapterPosition(position).itemView;
        float x = tile.getLeft() + tile.getWidth() / 2f, y = tile.getTop() + tile.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The press is held 800 ms before the camera is read, time for the hold to open the camera
        // and start recording.
        idle(800);
        // HomeActivity's private camera field is read through reflection, so that its shadow can
        // fire a preview callback.
        java.lang.reflect.Field field = HomeActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(home);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A frame of width*height*3/2 bytes, the size of an NV21 preview; for example, a 640x480
        // preview gives 460800 bytes.
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        byte[] video = new byte[2048];
        RANDOM.nextBytes(video);
        // Random bytes go into the file the recorder writes, so the upload can be checked byte for
        // byte.
        try (FileOutputStream out = new FileOutputStream(home.recordFile())) {
            out.write(video);
        }
        // Lifting the finger ends the hold and starts the countdown before sending.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        return video;
    }

    JSONArray tribesTo(String id) throws Exception {
        // Tribe rows sent by Al to the user with this id.
        return serverRows("Tribe", new JSONObject().put("to", pointer("_User", id)).put("sender", pointer("_User", meId)));
    }

    @Test public void holdingAFriendRecordsAndSendsAfterTheCountdown() throws Exception {
        users();
        openHome(5);
        byte[] video = holdAndRecord("Bea");
        Friendship bea = HomeTest.adapter(home).getItem(HomeTest.names(home).indexOf("Bea"));
        // The preview frame became the tile's preview bitmap.
        assertTrue(bea.getPreviewBitmap() != null);
        idle(4500);
        waitFor(() -> tribesTo(beaId).length() == 1);
        JSONObject tribe = tribesTo(beaId).getJSONObject(0);
        assertTrue(tribe.getBoolean("isVideo"));
        assertFalse(tribe.getBoolean("isSeen"));
        assertTrue(tribe.has("previewImage"));
        assertArrayEquals(video, download(tribe.getJSONObject("media").getString("url")));
        // The tile's recorded data is cleared once the message is sent.
        assertEquals(null, bea.getData());
    }

    @Test public void holdingAGroupSendsToEachMember() throws Exception {
        users();
        openHome(5);
        byte[] video = holdAndRecord("Band");
        idle(4500);
        waitFor(() -> tribesTo(beaId).length() == 1 && tribesTo(cyId).length() == 1);
        JSONObject toCy = tribesTo(cyId).getJSONObject(0);
        // Each member's row points to the group through a Friendship pointer, and Al gets no copy
        // of his own message.
        assertEquals("Friendship", toCy.getJSONObject("group").getString("className"));
        assertArrayEquals(video, download(toCy.getJSONObject("media").getString("url")));
        assertEquals(0, tribesTo(meId).length());
    }

    @Test public void aTouchDuringTheCountdownCancels() throws Exception {
        users();
        openHome(5);
        holdAndRecord("Bea");
        idle(1000);
        int position = HomeTest.names(home).indexOf("Bea");
        View preview = ((RecyclerView) home.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position)
                .itemView.findViewById(R.id.layoutPreview);
        long t = android.os.SystemClock.uptimeMillis();
        // One second into the countdown, a touch on the preview layer cancels the send. The 5 s
        // idle and 1 s sleep leave time for a send that would have happened, yet no row appears
        // and the data is cleared.
        preview.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idle(5000);
        Thread.sleep(1000);
        assertEquals(0, tribesTo(beaId).length());
        assertEquals(null, HomeTest.adapter(home).getItem(position).getData());
    }

    static JSONObject rest(String method, String path, String type, byte[] body) throws Exception {
        // Sends a REST call to SERVER+path with the application id and master key headers, writing
        // the body with its Content-Type when one is given. An empty response becomes {}, so a
        // call that returns no body still parses.
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("X-Parse-Application-Id", "YOUR_PARSE_APPLICATION_ID");
        c.setRequestProperty("X-Parse-Master-Key", "stand-in-master-key");
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            c.getOutputStream().write(body);
        }
        try (InputStream in = c.getInputStream()) {
            String text = new String(com.dranorex.app.utils.DataUtils.getBytes(in), "UTF-8");
            return new JSONObject(text.isEmpty() ? "{}" : text);
        }
    }

    /**
     * Bea, on her own phone, sends Al a message: the file and the Tribe row go to the server
     * through its REST API, as her app's Parse calls do. Returns the message's bytes.
     */
    byte[] beaSendsToAl(boolean deleteMedia) throws Exception {
        byte[] video = new byte[1500];
        RANDOM.nextBytes(video);
        // The upload returns the stored file name and url, which go into a File-typed media field
        // on the row.
        JSONObject file = rest("POST", "files/tribe.mp4", "video/mp4", video);
        JSONObject row = new JSONObject()
                .put("media", new JSONObject().put("__type", "File").put("name", file.getString("name")).put("url", file.getString("url")))
                .put("isVideo", true).put("isSeen", false)
                .put("sender", pointer("_User", beaId)).put("to", pointer("_User", meId));
        rest("POST", "classes/Tribe", "application/json", row.toString().getBytes("UTF-8"));
        // Deleting the file after the row is saved leaves a message whose media can no longer be
        // fetched.
        if (deleteMedia) rest("DELETE", "files/" + file.getString("name"), null, null);
        return video;
    }

    @Test public void aReceivedMessageShowsItsBadgeDownloadsPlaysAndIsMarkedSeen() throws Exception {
        users();
        byte[] video = beaSendsToAl(false);
        openHome(5);
        int position = HomeTest.names(home).indexOf("Bea");
        final Friendship bea = HomeTest.adapter(home).getItem(position);
        // The badge count arrives after the load, so the Friendship bean is polled.
        waitFor(() -> bea.getNewTribes() == 1);
        idle(100);
        TextView badge = ((RecyclerView) home.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position)
                .itemView.findViewById(R.id.txtNbMess);
        assertEquals("1", badge.getText().toString());

        // an empty file left by an earlier failed write is written again
        String tribeId = serverRows("Tribe", new JSONObject().put("to", pointer("_User", meId))).getJSONObject(0).getString("objectId");
        new File(app.getFilesDir(), "tmp").mkdirs();
        // The download is expected at tmp/<tribeId>.mp4 in the app's files directory; this empty
        // file sits there first.
        new File(app.getFilesDir(), "tmp/" + tribeId + ".mp4").createNewFile();
        HomeTest.touchTile(home, position, 0);
        final VideoView player = home.findViewById(R.id.videoViewHome);
        waitFor(() -> home.findViewById(R.id.layoutVideoHome).getVisibility() == View.VISIBLE);
        File played = new File(shadowOf(player).getVideoPath());
        // The player's path is the downloaded file, whose bytes must equal the ones Bea sent.
        assertArrayEquals(video, Files.readAllBytes(played.toPath()));

        // Firing the completion listener by hand ends playback: the player hides, the badge resets
        // to 0, the local file is deleted and the row is marked seen on the server.
        shadowOf(player).getOnCompletionListener().onCompletion(null);
        assertEquals(View.GONE, home.findViewById(R.id.layoutVideoHome).getVisibility());
        assertEquals(0, bea.getNewTribes());
        assertFalse(played.exists());
        waitFor(() -> serverRows("Tribe", new JSONObject().put("to", pointer("_User", meId))).getJSONObject(0).getBoolean("isSeen"));
    }

    @Test public void aMessageThatCannotBeDownloadedKeepsItsBadge() throws Exception {
        users();
        beaSendsToAl(true);
        openHome(5);
        int position = HomeTest.names(home).indexOf("Bea");
        final Friendship bea = HomeTest.adapter(home).getItem(position);
        waitFor(() -> bea.getNewTribes() == 1);
        HomeTest.touchTile(home, position, 0);
        // The loading flag is set at once on the tap.
        assertTrue(bea.isHasTribeLoading());
        // the SDK retries a failed download for a while before it gives up
        waitFor(90000, () -> !bea.isHasTribeLoading());
        // Nothing was played, so the badge keeps its count of 1.
        assertEquals(1, bea.getNewTribes());
        assertEquals(View.GONE, home.findViewById(R.id.layoutVideoHome).getVisibility());
    }
}
