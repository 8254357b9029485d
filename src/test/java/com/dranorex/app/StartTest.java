/*
 * Checks start-up without a signed-in user: HomeActivity finishes and hands over to the intro
 * video screen, whose join button opens onboarding. It also checks that TribeApp's start saves the
 * installation with its locale and push channels on the server.
 */
package com.dranorex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dranorex.app.activities.HomeActivity;
import com.dranorex.app.activities.IntroVideoActivity;
import com.dranorex.app.activities.OnboardingActivity;
import com.dranorex.app.application.TribeApp;
import com.parse.ParseInstallation;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test public void loggedOutStartShowsWelcomeAndJoinOpensSignUp() throws Exception {
        assertTrue(app instanceof TribeApp);
        assertEquals(null, ParseUser.getCurrentUser());

        HomeActivity home = start(HomeActivity.class, new Intent(app, HomeActivity.class)).get();
        // A logged-out HomeActivity finishes itself; next(home) gives the activity it started in
        // its place.
        assertTrue(home.isFinishing());
        Activity intro = next(home);
        assertTrue(intro instanceof IntroVideoActivity);

        // After a second, the join button is expected at rest, translationY 0 within 0.01, with
        // the terms button visible.
        idle(1000);
        View join = intro.findViewById(R.id.btnCreateTribe);
        assertEquals(0f, join.getTranslationY(), 0.01f);
        assertEquals(View.VISIBLE, intro.findViewById(R.id.btnTerms).getVisibility());

        join.performClick();
        idle(200);
        assertEquals(OnboardingActivity.class.getName(),
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test public void startSavesTheInstallationLocaleAndPushChannel() throws Exception {
        // TribeApp queued the locale with saveEventually and subscribed the default channel.
        final String id = ParseInstallation.getCurrentInstallation().getInstallationId();
        // The installation row is waited for before its locale is read.
        waitFor(() -> serverRows("_Installation", new org.json.JSONObject().put("installationId", id)).length() == 1);
        assertEquals("en-US", serverRows("_Installation", new org.json.JSONObject().put("installationId", id))
                .getJSONObject(0).getString("localeIdentifier"));
        // The channels field is waited for separately, since it can reach the row after the
        // locale.
        waitFor(() -> serverRows("_Installation", new org.json.JSONObject().put("installationId", id))
                .getJSONObject(0).optJSONArray("channels") != null);
        assertEquals("[\"\"]", serverRows("_Installation", new org.json.JSONObject().put("installationId", id))
                .getJSONObject(0).getJSONArray("channels").toString());
    }
}
