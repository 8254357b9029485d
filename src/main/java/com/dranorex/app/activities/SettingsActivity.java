/*
 * Runs the settings screen: display name, avatar, notification and location switches, contact
 * editing, feedback links and logout. The caller hands the friendship list over through the static
 * initActivity before starting the activity, and onCreate moves it into an instance field. Views
 * are injected first, then setup attaches listeners and init fills in the current values. Every
 * button click goes through one onClick that compares the clicked view by identity. An avatar pick
 * runs through ImageUtils with uriAvatar kept across instance-state saves, and the result returns
 * via onActivityResult and handleCrop to loadAvatar.
 */
package com.dranorex.app.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.kyleduo.switchbutton.SwitchButton;
import com.parse.ParseInstallation;
import com.parse.ParseUser;
import com.squareup.picasso.Picasso;
import com.dranorex.app.R;
import com.dranorex.app.bean.Friendship;
import com.dranorex.app.transforms.CircleTransform;
import com.dranorex.app.utils.ImageUtils;
import com.dranorex.app.utils.StringUtils;
import com.dranorex.app.widgets.EditTextFont;
import com.dranorex.app.widgets.TextViewFont;

import io.paperdb.Paper;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity is its own click listener for all buttons and its own ImageUtils callback,
 * receiving handleCrop or onCancel once a picture pick finishes.
 */
public class SettingsActivity extends VideoActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ImageUtils.CallbackImageUtils {

    /**
     * Static hand-off slot filled by initActivity and emptied by onCreate, so a list is consumed
     * by at most one instance.
     */
    private static List<Friendship> _friendships;

    private List<Friendship> friendships;
    /**
     * File URI where the camera picture is written; it must survive recreation because
     * onActivityResult passes it to ImageUtils.
     */
    private Uri uriAvatar;

    @InjectView(R.id.btnTweetUs) View btnTweetUs;
    @InjectView(R.id.btnEmailUs) View btnEmailUs;
    @InjectView(R.id.btnIncognito) View btnIncognito;
    @InjectView(R.id.btnNotifiations) View btnNotifications;
    @InjectView(R.id.btnLogout) View btnLogout;
    @InjectView(R.id.txtVersion) TextViewFont txtVersion;
    @InjectView(R.id.checkboxLocation) SwitchButton switchButtonLocation;
    @InjectView(R.id.checkboxNotifications) SwitchButton switchButtonNotifications;
    @InjectView(R.id.btnClose) View btnClose;
    @InjectView(R.id.btnCloseVideo) View btnCloseVideo;
    @InjectView(R.id.editTextDisplayName) EditTextFont editTextDisplayName;
    @InjectView(R.id.layoutDisplayName) ViewGroup layoutDisplayName;
    @InjectView(R.id.imgAvatar) ImageView imgAvatar;
    @InjectView(R.id.btnProfilePicture) ViewGroup btnProfilePicture;
    @InjectView(R.id.btnContacts) ViewGroup btnContacts;

    /**
     * Must be called before starting this activity, otherwise friendships stays null and a null
     * list is later passed to EditContactsActivity.
     */
    public static void initActivity(List<Friendship> friendships) {
        _friendships = friendships;
    }

    @Override protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Injection must come before setup and init, which dereference the bound view fields.
        ButterKnife.inject(this);

        // Clearing the static slot after copying means a recreated instance finds it null and
        // keeps friendships null unless initActivity was called again.
        if (_friendships != null) {
            friendships = _friendships;
            _friendships = null;
        }

        track("settings_display");

        // setup runs before init, so the setChecked calls in init already reach the listeners;
        // their comparisons against the stored values keep those initial calls from saving or
        // tracking again.
        setup();
        init();
    }

    @Override protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Stored as a string and parsed back in onRestoreInstanceState; nothing is saved while no
        // picture has been requested.
        if (uriAvatar != null) savedInstanceState.putString("uriAvatar", uriAvatar.toString());
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey("uriAvatar")) uriAvatar = Uri.parse(savedInstanceState.getString("uriAvatar"));
    }

    /**
     * Supplies an empty URI to the VideoActivity base.
     */
    @Override protected String getVideoUri() {
        return "";
    }

    private void setup () {
        /**
         * Triggered when changing the Switch Notifications
         */
        switchButtonNotifications.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saves and tracks only when the installation's stored notificationsEnabled object
                // differs from Boolean.valueOf of the new state.
                if (ParseInstallation.getCurrentInstallation().get("notificationsEnabled") != Boolean.valueOf(isChecked)) {

                    ParseInstallation.getCurrentInstallation().put("notificationsEnabled", isChecked);
                    // saveEventually queues the Parse save, so the change is kept even without a
                    // network connection at that moment.
                    ParseInstallation.getCurrentInstallation().saveEventually();

                    JSONObject props = new JSONObject();
                    try {
                        props.put("enabled", isChecked);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    tagManager.track("settings_click_notifications", props);
                }
            }
        });

        /**
         * Triggered when changing the Switch Location
         */
        switchButtonLocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ParseUser u = ParseUser.getCurrentUser();
                // PREFS_LOCATION defaults to true, so location counts as enabled until the user
                // turns it off.
                if (pref.getBoolean("PREFS_LOCATION", true) != isChecked) {
                    pref.edit().putBoolean("PREFS_LOCATION", isChecked).commit();

                    // Turning location off also removes the user's stored location field on the
                    // server; turning it on writes nothing there.
                    if (!isChecked && ParseUser.getCurrentUser() != null) {
                        u.remove("location");
                        u.saveEventually();
                    }

                    JSONObject props = new JSONObject();
                    try {
                        props.put("enabled", isChecked);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    tagManager.track("settings_click_location", props);
                }
            }
        });

        // All of these buttons share the onClick below, which branches on which view was clicked.
        btnTweetUs.setOnClickListener(this);
        btnEmailUs.setOnClickListener(this);
        btnIncognito.setOnClickListener(this);
        btnNotifications.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        btnCloseVideo.setOnClickListener(this);
        btnProfilePicture.setOnClickListener(this);
        btnContacts.setOnClickListener(this);
    }

    private void init () {
        editTextDisplayName.setText(ParseUser.getCurrentUser().getString("displayName"));

        layoutDisplayName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first tap, while the field lacks focus, gives it focus and turns its
                // text black; the keyboard is shown 200 ms later and the cursor is moved to the
                // end of the text.
                if (editTextDisplayName.hasFocus() == false) {
                    editTextDisplayName.setTextColor(Color.BLACK);
                    editTextDisplayName.requestFocus();

                    editTextDisplayName.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager keyboard = (InputMethodManager)
                                    getSystemService(Context.INPUT_METHOD_SERVICE);
                            keyboard.showSoftInput(editTextDisplayName, 0);
                            editTextDisplayName.setSelection(editTextDisplayName.length());
                        }
                    }, 200);
                }
            }
        });

        // Every gain of focus is tracked and turns the text black, including focus gained without
        // tapping the layout.
        editTextDisplayName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tagManager.track("settings_edit_display_name");
                    editTextDisplayName.setTextColor(Color.BLACK);
                }
            }
        });

        try {
            // Builds the label, a space, versionName, then versionCode in parentheses, e.g.
            // version name 1.4 and code 14 give "<label> 1.4 (14)"; if the package lookup fails,
            // only the stack trace is printed.
            txtVersion.setText(getString(R.string.param_title9) + " " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName + " (" + getPackageManager().getPackageInfo(getPackageName(), 0).versionCode + ")");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        switchButtonNotifications.setChecked(ParseInstallation.getCurrentInstallation().getBoolean("notificationsEnabled"));
        switchButtonLocation.setChecked(pref.getBoolean("PREFS_LOCATION", true));

        // Récupérer la photo de profil
        ParseUser u = ParseUser.getCurrentUser();
        // The avatar is loaded only when the user has a profilePicture file; otherwise the image
        // view keeps its layout content.
        if (u != null && u.getParseFile("profilePicture") != null) loadAvatar(u.getParseFile("profilePicture").getUrl());
    }

    @Override public void onClick(View v) {
        if (v == btnNotifications) {
            // The row button inverts the switch's current state and then saves that state to the
            // installation itself.
            boolean isChecked = switchButtonNotifications.isChecked() ? false : true;
            switchButtonNotifications.setChecked(isChecked);

            ParseInstallation parseInstallation = ParseInstallation.getCurrentInstallation();
            parseInstallation.put("notificationsEnabled", isChecked);
            parseInstallation.saveEventually();

            JSONObject props = new JSONObject();
            try {
                props.put("enabled", isChecked);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            tagManager.track("settings_click_notifications", props);
        } else if (v == btnEmailUs) {
            tagManager.track("settings_click_mail");

            Intent i = new Intent(Intent.ACTION_SEND);
            // The message/rfc822 type limits the chooser to apps that handle email messages.
            i.setType("message/rfc822");
            i.putExtra(Intent.EXTRA_EMAIL  , new String[] { getString(R.string.param_mail_to) });
            i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.param_mail_subject));
            startActivity(Intent.createChooser(i, getString(R.string.param_mail)));
        } else if (v == btnTweetUs) {
            tagManager.track("settings_click_tweet");

            String text = getString(R.string.param_twitter_texte);
            Intent tweetIntent = new Intent(Intent.ACTION_SEND);
            tweetIntent.putExtra(Intent.EXTRA_TEXT, text);
            tweetIntent.setType("text/plain");
            PackageManager packManager=getPackageManager();
            // Finds apps that accept a plain-text send and picks the first whose package starts
            // with com.twitter.android; when none is found, the text is opened as a tweet URL in
            // whatever handles ACTION_VIEW.
            List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(tweetIntent,  PackageManager.MATCH_DEFAULT_ONLY);
            boolean resolved=false;
            for(ResolveInfo resolveInfo:resolvedInfoList){
                if(resolveInfo.activityInfo.packageName.startsWith("com.twitter.android")){
                    tweetIntent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name );
                    resolved=true;
                    break;
                }
            }
            if (resolved) {
                startActivity(tweetIntent);
            } else {
                Intent i = new Intent();
                i.putExtra(Intent.EXTRA_TEXT, text);
                i.setAction(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://twitter.com/intent/tweet?text=" + text));
                startActivity(i);
            }
        } else if (v == btnLogout) {
            // Logout happens only after the user confirms in this dialog; cancel just dismisses
            // it.
            AlertDialog.Builder alert = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            alert.setTitle(R.string.param_title8);
            alert.setMessage(R.string.param_logout_txt);

            alert.setPositiveButton(R.string.common_logout, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                    tagManager.track("settings_click_logout");

                    dialog.dismiss();

                    // The logout click is tracked before tagManager.reset, and the Paper cache is
                    // destroyed on a background thread so the click handler does not wait for it.
                    tagManager.reset();

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //Delete our cache
                            Paper.book().destroy();
                        }
                    }).start();

                    ParseUser.logOut();

                    Intent intent = new Intent(getApplicationContext(),
                            HomeActivity.class);
                    // CLEAR_TOP with SINGLE_TOP returns to an existing HomeActivity and removes
                    // the activities above it, and the logout extra tells it why it was opened.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("logout", true);
                    startActivity(intent);
                    finish();
                }
            });

            alert.setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });

            alert.show();
        } else if (v == btnIncognito) {
            // Toggles the location switch with the same effect as the location listener:
            // preference saved, server location removed when turned off, event tracked.
            boolean isChecked = switchButtonLocation.isChecked() ? false : true;
            switchButtonLocation.setChecked(isChecked);

            pref.edit().putBoolean("PREFS_LOCATION", isChecked).commit();

            if (!isChecked && ParseUser.getCurrentUser() != null) {
                ParseUser u = ParseUser.getCurrentUser();
                u.remove("location");
                u.saveEventually();
            }

            JSONObject props = new JSONObject();
            try {
                props.put("enabled", isChecked);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            tagManager.track("settings_click_location", props);
        } else if (v == btnClose) {
            // Closing requires a display name of at least two characters; a shorter name leaves
            // the screen open and saves nothing.
            if (editTextDisplayName.getText().length() >= 2){
                // On sauve les infos si le pseudo est valide
                ParseUser u = ParseUser.getCurrentUser();
                u.put("displayName", editTextDisplayName.getText().toString());
                u.saveEventually();

                finish();
            }
        } else if (v == btnCloseVideo) {
            // Stops playback from the VideoActivity base and hides its video layout.
            stopVideo();
            layoutVideo.setVisibility(View.GONE);
        } else if (v ==  btnProfilePicture) {
            // CAMERA INTENT
            uriAvatar = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), String.valueOf(System.currentTimeMillis()) + ".jpg"));
            // Each pick targets a new file in external storage named by the current time in
            // milliseconds plus .jpg, and the URI is kept so the result can be matched later.
            ImageUtils.pickAvatar(this, uriAvatar, tagManager, this);
        } else if (v == btnContacts) {
            tagManager.track("settings_click_contacts");
            // The friendship list is handed over through EditContactsActivity's static
            // initActivity before it is started.
            EditContactsActivity.initActivity(friendships);
            startActivity(new Intent(this, EditContactsActivity.class));
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
        }
    }

    @Override
    protected void onDestroy () {
        super.onDestroy();
    }

        /**
         * Required by the interface; both switches use their own anonymous listeners set in setup.
         */
        @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    /**
     * Every path that finishes this activity, including close and logout, gets the slide-down exit
     * animation.
     */
    @Override public void finish()
    {
        super.finish();
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
    }

    @Override protected void afterVideoPrepared() {

    }

    @Override protected void onActivityResult ( int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // ImageUtils receives the same uriAvatar used for the pick and reports back through
        // handleCrop or onCancel on this activity.
        ImageUtils.onActivityResult(this, requestCode, resultCode, data, uriAvatar, this);
    }

    @Override
    public void handleCrop(String url) {
        // The static flag lets HomeActivity know the avatar changed before the new image is shown
        // here.
        HomeActivity.hasChangedAvatar = true;
        loadAvatar(url);
    }

    @Override
    public void onCancel() {
    }

    private void loadAvatar (String url){
        // Empty or missing URLs are skipped; otherwise Picasso fits, center-crops and circles the
        // image, showing the placeholder until it loads.
        if (!StringUtils.isStringEmpty(url))
            Picasso.with(this).load(url).fit().centerCrop().transform(new CircleTransform()).placeholder(R.drawable.picto_placeholder).into(imgAvatar);
    }
}
