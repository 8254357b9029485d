/*
 * Turns Parse push payloads into system notifications and, while the app is in the foreground,
 * rebroadcasts them inside the app. onReceive reads the JSON in the "com.parse.Data" extra and
 * posts a notification when it has an "alert". It then either sends a "tribe" broadcast or marks
 * in Foreground that the friendship data should be reloaded later; "hasSeen" and "hasSaved" pushes
 * do neither. generateNotification stores pending alert texts in the "PREFS_NOTIFICATIONS" set of
 * the "PREF_TRIBE" preferences. The first push posts a plain notification, and later ones replace
 * everything with one grouped summary. A static receiver on the application context clears all
 * notifications and that set when a notification is dismissed.
 */
package com.dranorex.app.receivers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.parse.ParsePushBroadcastReceiver;
import com.parse.ParseUser;
import com.dranorex.app.R;
import com.dranorex.app.activities.HomeActivity;
import com.dranorex.app.utils.Foreground;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class MyBroadcastReceiver extends ParsePushBroadcastReceiver {

    /**
     * Action of the delete intent and of the static receiver's IntentFilter. Both use this one
     * constant, so dismissals reach the receiver.
     */
    private static final String NOTIFICATION_DELETED_ACTION = "NOTIFICATION_DELETED";

    /**
     * Fixed id for the summary notification, so each new summary replaces the previous one instead
     * of adding another.
     */
    static final int NOTIFICATION_ID = 1000;
    static final String GROUP_KEY_TRIBES = "tribe";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // With no extras, no data or bad JSON, the exception lands in the catch below. A
            // payload without "type" also ends there, at whichever getString("type") runs first.
            String jsonData = intent.getExtras().getString("com.parse.Data");

            JSONObject json = new JSONObject(jsonData);

            String title = null;

            if (json.has("title")) {
                title = json.getString("title");
            }

            String message = null;
            if (json.has("alert")) {
                message = json.getString("alert");
            }

            // Without an "alert" no notification is posted, but the reload handling below still
            // runs.
            if (message != null) {
                generateNotification(context, title, message, json.getString("type"));
            }

            // Si on est en foreground, on reload si besoin
            if (Foreground.get(context).isForeground() && ParseUser.getCurrentUser() != null &&
                Foreground.get(context).canReloadFriendshipAfterPush()
                && !"hasSeen".equals(json.getString("type")) && !"hasSaved".equals(json.getString("type"))) {

                // Foreground case with a logged-in user: in-app receivers of the "tribe" action
                // reload now. They get the alert text, which may be null, and the pending-reload
                // flag is cleared.
                Intent intentUnique = new Intent("tribe");
                intentUnique.putExtra("message", message);
                context.sendBroadcast(intentUnique);
                Foreground.get(context).setShouldReloadFriendshipAfterAction(false);
            } else if (!"hasSeen".equals(json.getString("type"))
                && !"hasSaved".equals(json.getString("type"))) {
                // Otherwise, a reload is remembered for later. Pushes of type "hasSeen" and
                // "hasSaved" leave the flag untouched in both branches.
                Foreground.get(context).setShouldReloadFriendshipAfterAction(true);
            }
        } catch (Exception e) {
            // Every failure is only logged, so onReceive itself never throws.
            Log.e("NOTIF ERROR", e.toString());
        }
    }

    private void generateNotification(Context context, String title, String message, String type) {
        Intent intent = new Intent(context, HomeActivity.class);
        // CLEAR_TOP together with SINGLE_TOP brings back an existing HomeActivity instead of
        // stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Invitation pushes add the "invit" extra, and every notification carries "TRIBE".
        if ("newInvit".equals(type) || "invitAccepted".equals(type)) {
            intent.putExtra("invit", true);
        }
        intent.putExtra("TRIBE", true);

        // Request code 0 with FLAG_UPDATE_CURRENT makes all notifications share one PendingIntent,
        // whose extras are overwritten by the latest push. FLAG_ONE_SHOT lets it fire only once.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
            PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager mNotifM = (NotificationManager) context
            .getSystemService(Context.NOTIFICATION_SERVICE);

        // The fallback title matters only for the plain notification, because the summary uses the
        // event count as its title.
        if (title == null) {
            title = context.getResources().getString(R.string.app_name);
        }

        SharedPreferences pref =   context.getSharedPreferences("PREF_TRIBE", Context.MODE_PRIVATE);

        Intent deleteIntent = new Intent(NOTIFICATION_DELETED_ACTION);
        PendingIntent pendingDeleteIntent = PendingIntent.getBroadcast(context, 0,
            deleteIntent, 0);

        // One registration at a time: the receiver of an earlier push is dropped first.
        try {
            context.getApplicationContext().unregisterReceiver(receiver);
        } catch (IllegalArgumentException notRegistered) {
        }
        // The application context is used because the Context handed to a manifest-declared
        // receiver refuses registerReceiver. It also keeps the registration alive after this
        // onReceive returns.
        context.getApplicationContext().registerReceiver(receiver, new IntentFilter(NOTIFICATION_DELETED_ACTION));

        // The key exists only while earlier notifications are still pending, so every push after
        // the first switches to a single summary.
        if (pref.contains("PREFS_NOTIFICATIONS")) {
            // Removes the individually posted notifications, which have time-based ids, so that
            // only the summary is left.
            mNotifM.cancelAll();

            // Copy: the set returned by SharedPreferences must not be modified
            Set<String> mySet = new HashSet<String>(
                pref.getStringSet("PREFS_NOTIFICATIONS", new HashSet<String>()));
            // Set semantics count identical alert texts once. For example, pushes "A", "A", "B"
            // give 2 lines and the title "2 new events"; HashSet iteration order is not arrival
            // order.
            mySet.add(message);

            String[] lines = mySet.toArray(new String[0]);

            NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.ic_stat_android_notification_icon)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.ic_launcher))
                    .setContentTitle(getTextForUsers(lines.length))
                    .setGroup(GROUP_KEY_TRIBES)
                    .setGroupSummary(true)
                    .setAutoCancel(true)
                    .setSound(Uri.parse(
                        "android.resource://" + context.getPackageName() + "/" + R.raw.ptribe));

            NotificationCompat.InboxStyle inboxStyle =
                new NotificationCompat.InboxStyle();
            inboxStyle.setBigContentTitle(getTextForUsers(lines.length));
            inboxStyle.setSummaryText("Tribe");

            for (int i = 0; i < lines.length; i++) {
                inboxStyle.addLine(lines[i]);
            }

            mBuilder.setStyle(inboxStyle);

            mBuilder.setContentIntent(contentIntent);
            mBuilder.setDeleteIntent(pendingDeleteIntent);

            // Reusing NOTIFICATION_ID replaces the last summary, and the grown set is saved after
            // posting.
            mNotifM.notify(NOTIFICATION_ID, mBuilder.build());
            pref.edit().putStringSet("PREFS_NOTIFICATIONS", mySet).commit();
        } else {
            NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.ic_stat_android_notification_icon)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.ic_launcher))
                    .setContentTitle(title)
                    .setContentText(message)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setAutoCancel(true)
                    .setSound(Uri.parse(
                        "android.resource://" + context.getPackageName() + "/" + R.raw.ptribe));

            mBuilder.setContentIntent(contentIntent);
            mBuilder.setDeleteIntent(pendingDeleteIntent);

            // A time-derived id, truncated to int, keeps successive plain notifications from
            // overwriting each other.
            mNotifM.notify((int) System.currentTimeMillis(), mBuilder.build());
            // The key is absent in this branch, so the empty default is returned. It is stored as
            // a one-element set, which sends the next push to the summary branch.
            Set<String> mySet = pref.getStringSet("PREFS_NOTIFICATIONS", new HashSet<String>());
            mySet.add(message);
            pref.edit().putStringSet("PREFS_NOTIFICATIONS", mySet).commit();
        }
    }

    /**
     * Any count other than 1, including 0, gets the plural text, for example 3 → "3 new events".
     */
    private String getTextForUsers(int nbUsers) {
        switch (nbUsers) {
            case 1:
                return "1 new event";
            default:
                return nbUsers + " new events";
        }
    }

    /**
     * Kept static so the same instance can be unregistered and registered again on each push,
     * which leaves at most one registration.
     */
    private static final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregisters itself first, so one dismissal is handled once; the next push registers
            // it again.
            context.getApplicationContext().unregisterReceiver(this);
            NotificationManager notifManager = (NotificationManager) context.getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
            // Clears every notification and the stored texts, so the next push starts over with a
            // plain notification.
            notifManager.cancelAll();
            SharedPreferences pref =
                context.getApplicationContext().getSharedPreferences("PREF_TRIBE",
                    Context.MODE_PRIVATE);
            pref.edit().remove("PREFS_NOTIFICATIONS").commit();
        }
    };
}
