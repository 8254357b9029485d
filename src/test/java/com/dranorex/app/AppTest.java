package com.dranorex.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.parse.ParseCloud;
import com.parse.ParseUser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.concurrent.Callable;

/** Base of the tests: the app runs as TribeApp against the Parse server stand-in on localhost. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static final String SERVER = "http://localhost:1337/parse/";
    static final Random RANDOM = new Random();

    protected Application app;

    @Before public void setUpApp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // the app's process-wide state starts afresh for each test, as in a new process
        com.dranorex.app.utils.DataUtils.listFriend = null;
        com.dranorex.app.activities.HomeActivity.hasChangedContacts = false;
        com.dranorex.app.activities.HomeActivity.hasChangedAvatar = false;
        // the device's address book, empty unless a test fills it
        FakeContacts.install();
    }


    /** A US mobile number that no other test uses. */
    protected static String newNumber() {
        return "+1650" + (200 + RANDOM.nextInt(700)) + String.format("%04d", RANDOM.nextInt(10000));
    }

    /** Signs a user up (or in) through the app's cloud functions and makes it the current user. */
    protected static ParseUser signIn(String number, String displayName) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("phoneNumber", number);
        ParseCloud.callFunction("sendCode", params);
        params.put("codeEntry", serverCode(number));
        String token = ParseCloud.callFunction("logIn", params);
        ParseUser user = ParseUser.become(token);
        if (displayName != null) {
            user.put("displayName", displayName);
            user.save();
        }
        return user;
    }

    /** The code the SMS to the number carries, as the server keeps it. */
    protected static String serverCode(String number) throws Exception {
        return serverRows("PhoneCode", new JSONObject().put("phoneNumber", number)).getJSONObject(0).getString("code");
    }

    /** Runs the main looper, with the clock, until the condition holds (20 s unless told). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        waitFor(20000, condition);
    }

    protected static void waitFor(long timeoutMillis, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** The next activity the given one started, built and resumed. */
    protected static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no activity was started by " + from);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * The avatar dialog is open: picks the gallery, which hands back a picture, then the crop
     * screen writes it square to its output (the gallery and crop screens are other apps).
     */
    protected void pickAndCropAvatar(Activity activity) throws Exception {
        shadowOf((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).clickOnItem(0);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        java.io.File picture = new java.io.File(app.getCacheDir(), "picked.jpg");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        android.net.Uri output = crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        new java.io.File(output.getPath()).getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(output.getPath()))) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra(android.provider.MediaStore.EXTRA_OUTPUT, output));
    }

    /** Rows of a class read on the server with the stand-in's master key (what the server holds). */
    protected static JSONArray serverRows(String className, JSONObject where) throws Exception {
        URL url = new URL(SERVER + "classes/" + className + "?where="
                + URLEncoder.encode(where.toString(), "UTF-8") + "&limit=1000");
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setRequestProperty("X-Parse-Application-Id", "YOUR_PARSE_APPLICATION_ID");
        c.setRequestProperty("X-Parse-Master-Key", "stand-in-master-key");
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(s.hasNext() ? s.next() : "{}").getJSONArray("results");
        }
    }

    protected static JSONObject pointer(String className, String id) throws Exception {
        return new JSONObject().put("__type", "Pointer").put("className", className).put("objectId", id);
    }
}
