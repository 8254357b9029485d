package com.dranorex.app.application;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.dranorex.app.R;
import com.facebook.FacebookSdk;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParsePush;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.dranorex.app.utils.Foreground;
import com.dranorex.app.utils.L;
import com.dranorex.app.utils.StringUtils;
import com.dranorex.app.utils.TutorialUtils;

import io.fabric.sdk.android.Fabric;
import io.paperdb.Paper;

public class TribeApp extends Application {

    /***********/
    /* Mixpanel*/
    /***********/
    public static final String MIXPANEL_TOKEN = "YOUR_MIXPANEL_TOKEN";

    @Override
    public void onCreate() {
        Foreground.init(this);
        // Must run before any other Parse call in this method; the ParsePush, ParseUser and
        // ParseInstallation calls below depend on an initialized Parse client.
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId("YOUR_PARSE_APPLICATION_ID")
                .clientKey("YOUR_PARSE_CLIENT_KEY")
                .server(getString(R.string.parse_server_url))
                .build());

        // Get latest version of ParseUser from the server
        if (ParseUser.getCurrentUser() != null) {
            ParseUser.getCurrentUser().fetchInBackground();
        }

        // Get latest version of ParseInstallation from the server
        if (ParseInstallation.getCurrentInstallation() != null) {
            ParseInstallation installation = ParseInstallation.getCurrentInstallation();
            // Locale.toString() gives forms like "en_US"; the underscore becomes a hyphen, so the
            // installation stores "en-US". An empty string is stored unchanged.
            String localeIdentifier = getApplicationContext().getResources().getConfiguration().locale.toString();
            if (!StringUtils.isStringEmpty(localeIdentifier)) {
                localeIdentifier = localeIdentifier.replace("_", "-");
            }
            // This SDK keeps localeIdentifier read-only (put throws) and writes the same "en-US"
            // form itself on every installation save.
            L.d(">>> installation localeIdentifier=" + localeIdentifier);
            // saveEventually keeps the locale change queued locally until the server is reachable,
            // so a network failure at startup does not lose it.
            installation.saveEventually();
            installation.fetchInBackground();
        }

        // Subscribe to the default push channel. This runs after saveEventually above: the SDK
        // deadlocks when saveEventually holds the installation while this background save of it
        // is under way.
        ParsePush.subscribeInBackground("", new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {
                    L.d(">>> ParsePush.subscribeInBackground OK");
                } else {
                    L.e(">>> ParsePush.subscribeInBackground FAILED - e=" + e.getMessage());
                }
            }
        });

        FacebookSdk.sdkInitialize(getApplicationContext());
        TutorialUtils.get(this);
        Fabric.with(this, new Crashlytics());
        Paper.init(this);
        super.onCreate();
    }
}
