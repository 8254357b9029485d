/*
 * Feeds Parse push payloads to the app's push receiver and checks three results: what it posts
 * through the NotificationManager, what it keeps in the PREF_TRIBE preferences, and how it flags
 * the home grid for reload through Foreground. push() finds the receiver registered for Parse's
 * receive action, calls onReceive directly and idles briefly. The stored lines drive grouping, so
 * a second push turns the single notification into a summary with id 1000. Those lines are cleared
 * either by the NOTIFICATION_DELETED broadcast or by opening HomeActivity from the notification.
 */
package com.dranorex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dranorex.app.activities.HomeActivity;
import com.dranorex.app.utils.Foreground;
import com.parse.ParseUser;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class PushTest extends AppTest {

    /**
     * Delivers Parse's push intent as Android does: to a new instance of the receiver that the
     * manifest registers for it.
     */
    void push(JSONObject data) throws Exception {
        // The payload travels as a JSON string in the com.parse.Data extra, restricted to this
        // app's package.
        Intent intent = new Intent("com.parse.push.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("com.parse.Data", data.toString());
        List<android.content.pm.ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        // Exactly one manifest receiver must match the action; a missing or extra registration
        // fails here.
        assertEquals(1, receivers.size());
        // A new receiver instance for each push matches how Android delivers to manifest
        // receivers, so no instance state carries from one push to the next.
        android.content.BroadcastReceiver receiver = (android.content.BroadcastReceiver)
                Class.forName(receivers.get(0).activityInfo.name).newInstance();
        receiver.onReceive(app, intent);
        idle(100);
    }

    List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * PREFS_NOTIFICATIONS holds the lines of earlier pushes. Its absence means the next push
     * starts over as a single notification.
     */
    boolean storedLines() {
        return app.getSharedPreferences("PREF_TRIBE", 0).contains("PREFS_NOTIFICATIONS");
    }

    @Test public void aFirstPushPostsOneNotificationThenASummaryUntilDismissed() throws Exception {
        push(new JSONObject().put("alert", "Bea sent you a tribe").put("type", "newTribe"));
        assertEquals(1, notifications().size());
        Notification first = notifications().get(0);
        assertEquals(app.getString(R.string.app_name), first.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Bea sent you a tribe", first.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification sound URI ends with the raw resource id of ptribe.
        assertTrue(first.sound.toString().endsWith("/" + R.raw.ptribe));
        assertEquals(R.drawable.ic_stat_android_notification_icon, first.getSmallIcon().getResId());

        push(new JSONObject().put("alert", "Cy sent you a tribe").put("type", "newTribe"));
        // The count stays at one because the second push is shown as a summary under id 1000. Its
        // title counts the stored lines, here 2.
        assertEquals(1, notifications().size());
        Notification summary = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1000);
        assertEquals("2 new events", summary.extras.getString(Notification.EXTRA_TITLE));

        // Dismissing the notification sends NOTIFICATION_DELETED, which drops the stored lines.
        // The next push therefore shows its own text again.
        app.sendBroadcast(new Intent("NOTIFICATION_DELETED"));
        idle(100);
        assertFalse(storedLines());
        push(new JSONObject().put("alert", "Dan sent you a tribe").put("type", "newTribe"));
        assertEquals("Dan sent you a tribe", notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test public void aPushWithoutAlertPostsNothingAndOneWithoutTypeIsSkipped() throws Exception {
        // Without an alert nothing is posted, yet the newTribe type still sets the friendship
        // reload flag.
        push(new JSONObject().put("type", "newTribe"));
        assertEquals(0, notifications().size());
        assertTrue(Foreground.get().shouldReloadFriendshipAfterAction());

        Foreground.get().setShouldReloadFriendshipAfterAction(false);
        // The flag is cleared first, so a push without a type can be seen to leave it false.
        push(new JSONObject().put("alert", "no type"));
        assertFalse(Foreground.get().shouldReloadFriendshipAfterAction());
    }

    @Test public void tappingTheNotificationOpensHomeWhichClearsTheStoredLines() throws Exception {
        push(new JSONObject().put("alert", "Bea accepted").put("type", "invitAccepted"));
        // getSavedIntent gives the activity intent wrapped in the notification's content
        // PendingIntent.
        Intent open = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("TRIBE", false));
        assertTrue(open.getBooleanExtra("invit", false));
        assertTrue(storedLines());

        // A signed-in user is needed here: StartTest shows that HomeActivity started logged out
        // finishes at once.
        signIn(newNumber(), "Al");
        start(HomeActivity.class, open);
        // Opening home from the notification clears both the stored lines and the posted
        // notifications, so the next push starts a fresh group.
        assertFalse(storedLines());
        assertEquals(0, notifications().size());
        push(new JSONObject().put("alert", "Cy sent you a tribe").put("type", "newTribe"));
        assertEquals("Cy sent you a tribe", notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test public void aPushWhileHomeIsShownReloadsTheGrid() throws Exception {
        String bea = newNumber();
        signIn(bea, "Bea");
        ParseUser.logOut();
        signIn(newNumber(), "Al");
        final HomeActivity home = start(HomeActivity.class, new Intent(app, HomeActivity.class)).get();
        // The grid shows three items before Bea is added.
        waitFor(() -> HomeTest.adapter(home).getItemCount() == 3);
        HomeTest.syncWith(bea);

        // A hasSeen push must leave the grid at three items. The idle, sleep, idle sequence gives
        // any reload both looper time and wall-clock time to show up first.
        push(new JSONObject().put("alert", "hasSeen").put("type", "hasSeen"));
        idle(500);
        Thread.sleep(500);
        idle(500);
        assertEquals(3, HomeTest.adapter(home).getItemCount());

        // With home in the foreground, a newFriend push reloads the grid at once and leaves the
        // reload flag cleared.
        push(new JSONObject().put("alert", "Bea is on the app").put("type", "newFriend"));
        waitFor(() -> HomeTest.names(home).contains("Bea"));
        assertFalse(Foreground.get().shouldReloadFriendshipAfterAction());
    }

    @Test public void aPushWithHomeInTheBackgroundReloadsOnResume() throws Exception {
        String bea = newNumber();
        signIn(bea, "Bea");
        ParseUser.logOut();
        signIn(newNumber(), "Al");
        ActivityController<HomeActivity> c = start(HomeActivity.class, new Intent(app, HomeActivity.class));
        final HomeActivity home = c.get();
        waitFor(() -> HomeTest.adapter(home).getItemCount() == 3);
        // Pausing and stopping puts home in the background before the push arrives.
        c.pause().stop();
        HomeTest.syncWith(bea);
        push(new JSONObject().put("alert", "Bea is on the app").put("type", "newFriend"));
        // With home stopped, the push only sets the flag, and the reload happens when restart and
        // resume bring home back.
        assertTrue(Foreground.get().shouldReloadFriendshipAfterAction());
        c.restart().resume();
        waitFor(() -> HomeTest.names(home).contains("Bea"));
    }
}
