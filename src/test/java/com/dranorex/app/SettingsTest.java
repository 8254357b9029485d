/*
 * Exercises the settings screen that HomeActivity opens for a result from the first grid tile. It
 * checks each row against local state and against the server's _User and _Installation rows.
 * openSettings signs in a friend and then Al, opens home, taps that tile's settings button and
 * starts SettingsActivity from the captured intent. It also sets meId and home, which me() and the
 * result test read, so every test calls it first.
 */
package com.dranorex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.dranorex.app.activities.EditContactsActivity;
import com.dranorex.app.activities.HomeActivity;
import com.dranorex.app.activities.IntroVideoActivity;
import com.dranorex.app.activities.SettingsActivity;
import com.parse.ParseInstallation;
import com.parse.ParseUser;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


public class SettingsTest extends AppTest {

    /**
     * Both fields are set only by openSettings; meId identifies Al's _User row and home is the
     * activity that launched settings.
     */
    String meId;
    HomeActivity home;

    /** Signs Al in (with a friend), opens home and taps the own tile's settings button. */
    SettingsActivity openSettings() throws Exception {
        String friend = newNumber();
        // The friend account is created and logged out before Al signs in, so the session left
        // behind is Al's.
        signIn(friend, "Bea");
        ParseUser.logOut();
        meId = signIn(newNumber(), "Al").getObjectId();
        HomeTest.syncWith(friend);
        home = start(HomeActivity.class, new Intent(app, HomeActivity.class)).get();
        waitFor(() -> HomeTest.adapter(home).getItemCount() > 0);
        // Idling after the grid has items lets its views be laid out;
        // findViewHolderForAdapterPosition returns null for a position that is not.
        idle(100);
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnSettings).performClick();
        {
            // Robolectric records startActivityForResult instead of launching anything, so the
            // test checks request code 500 and starts SettingsActivity from the recorded intent
            // itself.
            org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(500, started.requestCode);
            return start(SettingsActivity.class, started.intent).get();
        }
    }

    JSONObject me() throws Exception {
        return serverRows("_User", new JSONObject().put("objectId", meId)).getJSONObject(0);
    }

    @Test public void openShowsNameVersionSwitchesAndAvatar() throws Exception {
        SettingsActivity s = openSettings();
        assertEquals("Al", ((EditText) s.findViewById(R.id.editTextDisplayName)).getText().toString());
        assertEquals("Version 1.0 (1)", ((TextView) s.findViewById(R.id.txtVersion)).getText().toString());
        // The notifications switch mirrors notificationsEnabled on the current installation, while
        // the location switch starts checked.
        assertTrue(((CompoundButton) s.findViewById(R.id.checkboxNotifications)).isChecked()
                == ParseInstallation.getCurrentInstallation().getBoolean("notificationsEnabled"));
        assertTrue(((CompoundButton) s.findViewById(R.id.checkboxLocation)).isChecked());
    }

    @Test public void displayNameIsSavedOnCloseOnlyFromTwoCharacters() throws Exception {
        SettingsActivity s = openSettings();
        EditText name = s.findViewById(R.id.editTextDisplayName);
        name.setText("B");
        // With a one-character name, close is refused and the activity keeps running; "Albert"
        // passes and finishes it.
        s.findViewById(R.id.btnClose).performClick();
        assertFalse(s.isFinishing());
        name.setText("Albert");
        s.findViewById(R.id.btnClose).performClick();
        assertTrue(s.isFinishing());
        waitFor(() -> "Albert".equals(me().optString("displayName")));
        // Robolectric does not route results between these separately started activities. The
        // result code SettingsActivity set is therefore handed to home by hand, and home then
        // refreshes tile 0's name.
        shadowOf(home).receiveResult(new Intent(home, SettingsActivity.class), shadowOf(s).getResultCode(), null);
        final RecyclerView grid = home.findViewById(R.id.recyclerView);
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null && "Albert".equals(((TextView) grid
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtName)).getText().toString()));
    }

    @Test public void notificationsRowSavesTheInstallation() throws Exception {
        SettingsActivity s = openSettings();
        final boolean before = ((CompoundButton) s.findViewById(R.id.checkboxNotifications)).isChecked();
        s.findViewById(R.id.btnNotifiations).performClick();
        final String id = ParseInstallation.getCurrentInstallation().getInstallationId();
        // optBoolean falls back to before, so a missing field counts as unchanged and the wait
        // ends only when the server value actually flips.
        waitFor(() -> serverRows("_Installation", new JSONObject().put("installationId", id)).getJSONObject(0)
                .optBoolean("notificationsEnabled", before) != before);
    }

    @Test public void locationRowOffStoresThePrefAndRemovesTheLocation() throws Exception {
        SettingsActivity s = openSettings();
        // A location is saved first so that its removal from the _User row can be observed.
        ParseUser.getCurrentUser().put("location", new com.parse.ParseGeoPoint(1, 2));
        ParseUser.getCurrentUser().save();
        s.findViewById(R.id.btnIncognito).performClick();
        // The preference is asserted right after the tap, while the server-side removal is waited
        // for.
        assertFalse(app.getSharedPreferences("PREF_TRIBE", 0).getBoolean("PREFS_LOCATION", true));
        waitFor(() -> !me().has("location"));
    }

    @Test public void profilePictureIsUploadedAndFlagsHome() throws Exception {
        SettingsActivity s = openSettings();
        s.findViewById(R.id.btnProfilePicture).performClick();
        pickAndCropAvatar(s);
        // HomeActivity.hasChangedAvatar is a static flag, checked before the uploaded
        // profilePicture on the server.
        waitFor(() -> HomeActivity.hasChangedAvatar);
        assertTrue(me().has("profilePicture"));
    }

    @Test public void contactsMailAndTweetOpenTheirScreens() throws Exception {
        SettingsActivity s = openSettings();
        s.findViewById(R.id.btnContacts).performClick();
        assertEquals(EditContactsActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());

        s.findViewById(R.id.btnEmailUs).performClick();
        // Mail goes through a chooser whose EXTRA_INTENT is a message/rfc822 intent addressed to
        // param_mail_to.
        Intent chooser = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals(s.getString(R.string.param_mail_to), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        s.findViewById(R.id.btnTweetUs).performClick();
        Intent web = shadowOf(s).getNextStartedActivity();
        // With no Twitter app resolving, the tweet button opens the web tweet intent.
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertTrue(web.getDataString().startsWith("https://twitter.com/intent/tweet?text="));

        // with a twitter app installed, the text goes to it
        ResolveInfo twitter = new ResolveInfo();
        twitter.activityInfo = new ActivityInfo();
        twitter.activityInfo.packageName = "com.twitter.android";
        twitter.activityInfo.name = "com.twitter.android.PostActivity";
        // Registering a ResolveInfo for ACTION_SEND text/plain makes the package manager report a
        // Twitter app, so the second tap targets its PostActivity.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), twitter);
        s.findViewById(R.id.btnTweetUs).performClick();
        Intent tweet = shadowOf(s).getNextStartedActivity();
        assertEquals("com.twitter.android.PostActivity", tweet.getComponent().getClassName());
    }

    @Test public void logOutLandsOnTheWelcomeScreen() throws Exception {
        SettingsActivity s = openSettings();
        s.findViewById(R.id.btnLogout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the logout dialog ends the Parse session and starts an intent carrying the
        // logout extra.
        idle(100);
        assertEquals(null, ParseUser.getCurrentUser());
        Intent intent = shadowOf(s).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("logout", false));
        // HomeActivity started with that intent hands over to IntroVideoActivity.
        HomeActivity home = start(HomeActivity.class, intent).get();
        assertEquals(IntroVideoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test public void closeVideoHidesTheVideoLayer() throws Exception {
        SettingsActivity s = openSettings();
        // The video layer is shown by hand so that btnCloseVideo's hiding of it can be observed.
        s.findViewById(R.id.layoutVideo).setVisibility(View.VISIBLE);
        s.findViewById(R.id.btnCloseVideo).performClick();
        assertEquals(View.GONE, s.findViewById(R.id.layoutVideo).getVisibility());
    }
}
