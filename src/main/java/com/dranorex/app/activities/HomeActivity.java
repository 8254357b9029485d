package com.dranorex.app.activities;

import android.content.Intent;
import android.os.Bundle;

import com.parse.ParseUser;
import com.dranorex.app.R;

/**
 * The main screen. With no signed-in user, or when a log-out arrives, it opens the welcome screen.
 */
public class HomeActivity extends ParentActivity {

    public static boolean hasChangedAvatar = false;
    public static boolean hasChangedContacts = false;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ParseUser.getCurrentUser() == null || getIntent().hasExtra("logout")) {
            openWelcome();
            return;
        }
        setContentView(R.layout.activity_home);
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra("logout")) {
            openWelcome();
        }
    }

    private void openWelcome() {
        startActivity(new Intent(this, IntroVideoActivity.class));
        finish();
    }
}
