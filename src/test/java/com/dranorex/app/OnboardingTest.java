/*
 * Drives the sign-up activity through its pager pages under Robolectric: page 0 takes the phone
 * number, page 1 the SMS code and page 2 the display name. It checks the screen against the server
 * that the AppTest helpers serverCode and serverRows read. open() starts the activity and waits
 * for the country label. sendNumber moves to page 1 and returns the code stored for the number,
 * and typeCode fills the four code boxes. The tests cover three paths: a new user reaching contact
 * import, a returning user reaching home, and a stale code leaving the code page usable again.
 */
package com.dranorex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dranorex.app.activities.HomeActivity;
import com.dranorex.app.activities.OnboardingActivity;
import com.dranorex.app.activities.SyncActivity;
import com.parse.ParseInstallation;
import com.parse.ParseUser;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class OnboardingTest extends AppTest {

    private OnboardingActivity open() throws Exception {
        final OnboardingActivity a = start(OnboardingActivity.class, new Intent(app, OnboardingActivity.class)).get();
        // Waiting until the country code label has text keeps each test from acting on page 0
        // before the screen has filled it in.
        waitFor(() -> ((TextView) a.findViewById(R.id.txtCountryCode)).getText().length() > 0);
        return a;
    }

    private static int page(OnboardingActivity a) {
        return ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem();
    }

    private static void typeCode(OnboardingActivity a, String code) {
        int[] ids = {R.id.editCode1, R.id.editCode2, R.id.editCode3, R.id.editCode4};
        // Each box gets one character from the first four of code, so a string shorter than four
        // throws StringIndexOutOfBoundsException.
        for (int i = 0; i < 4; i++) ((EditText) a.findViewById(ids[i])).setText(code.substring(i, i + 1));
    }

    /** Types the national number and sends it; returns the code the SMS would carry. */
    private String sendNumber(final OnboardingActivity a, String number) throws Exception {
        ((EditText) a.findViewById(R.id.editTxtPhoneNumber)).setText(number.substring(2));
        // The field takes only the national part: substring(2) above drops the number's first two
        // characters, the prefix matching the default United States (+1) shown in the label.
        a.findViewById(R.id.btnNext).performClick();
        // Returning only once the pager is on page 1 means serverCode is read after the app has
        // asked the server to send a code.
        waitFor(() -> page(a) == 1);
        return serverCode(number);
    }

    @Test public void newUserSignsUpNamesHimselfAndGoesToContactImport() throws Exception {
        final OnboardingActivity a = open();
        // United States, +1, is the country shown when the screen opens.
        assertTrue(((TextView) a.findViewById(R.id.txtCountryCode)).getText().toString().contains("(+1)"));

        // the country list: open it and pick France, then the United States again
        a.findViewById(R.id.containerSpinner).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.viewCountry).getVisibility());
        ListView list = a.findViewById(R.id.listCountry);
        clickCountry(list, "France");
        assertTrue(((TextView) a.findViewById(R.id.txtCountryCode)).getText().toString().contains("(+33)"));
        // Picking a row closes the country list as well as updating the label.
        assertEquals(View.GONE, a.findViewById(R.id.viewCountry).getVisibility());
        a.findViewById(R.id.containerSpinner).performClick();
        // Switching back to United States makes the +1 numbers from newNumber match the selected
        // country again.
        clickCountry(list, "United States");

        // an invalid number is refused
        ((EditText) a.findViewById(R.id.editTxtPhoneNumber)).setText("123");
        a.findViewById(R.id.btnNext).performClick();
        assertEquals(a.getString(R.string.signup_phone_number_invalid), ShadowToast.getTextOfLatestToast());
        // A refused number leaves the pager on the number page.
        assertEquals(0, page(a));

        String number = newNumber();
        String code = sendNumber(a, number);

        // the code is checked by the server, which never hands it to the app
        typeCode(a, code.equals("1111") ? "2222" : "1111");
        // The typed code is sure to differ from the real one: "2222" when the real code is "1111",
        // otherwise "1111".
        a.findViewById(R.id.btnNext).performClick();
        // The bad-code toast is waited for rather than asserted at once, because the check goes
        // through the server.
        waitFor(() -> a.getString(R.string.signup_digits_bad_code).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, page(a));
        Map<String, Object> params = new HashMap<>();
        params.put("phoneNumber", number);
        // Calling sendCode directly shows that its reply is never the stored code. It also issues
        // a fresh code, which is why code is read again just below.
        String reply = com.parse.ParseCloud.callFunction("sendCode", params);
        assertNotEquals(serverCode(number), reply);
        code = serverCode(number);

        typeCode(a, code);
        a.findViewById(R.id.btnNext).performClick();
        // Page 2 is reached only after the server accepts the code and logs in a user whose
        // username is the full number.
        waitFor(() -> page(a) == 2);
        assertEquals(number, ParseUser.getCurrentUser().getUsername());
        final String userId = ParseUser.getCurrentUser().getObjectId();
        final String installationId = ParseInstallation.getCurrentInstallation().getInstallationId();
        // The installation's user pointer reaches the server later than the login, so the test
        // waits for it before comparing its objectId.
        waitFor(() -> serverRows("_Installation", new JSONObject().put("installationId", installationId))
                .getJSONObject(0).optJSONObject("user") != null);
        assertEquals(userId, serverRows("_Installation", new JSONObject().put("installationId", installationId))
                .getJSONObject(0).getJSONObject("user").getString("objectId"));

        EditText name = a.findViewById(R.id.editTxtDisplayName);
        // A one-character name is refused with the add_name_no_name toast.
        name.setText("A");
        a.findViewById(R.id.btnNext).performClick();
        assertEquals(a.getString(R.string.add_name_no_name), ShadowToast.getTextOfLatestToast());

        name.setText("Alice");
        a.findViewById(R.id.btnNext).performClick();
        // peekNextStartedActivity leaves the intent queued, so the next line's
        // getNextStartedActivity can still take it.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(SyncActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The display name reaches the _User row after SyncActivity is started, so it is waited
        // for.
        waitFor(() -> "Alice".equals(serverRows("_User", new JSONObject().put("objectId", userId))
                .getJSONObject(0).optString("displayName")));
    }

    @Test public void returningUserGoesHome() throws Exception {
        String number = newNumber();
        // Signing in and logging out leaves an existing account, so the same number later logs in
        // instead of signing up.
        signIn(number, "Bob");
        ParseUser.logOut();

        final OnboardingActivity a = open();
        String code = sendNumber(a, number);
        typeCode(a, code);
        a.findViewById(R.id.btnNext).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // An existing user skips the name page and lands on HomeActivity with the stored display
        // name.
        assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Bob", ParseUser.getCurrentUser().getString("displayName"));
    }

    @Test public void aRefusedLogInGivesNextBack() throws Exception {
        final OnboardingActivity a = open();
        String number = newNumber();
        String code = sendNumber(a, number);
        // the server sends a newer code meanwhile: the one on screen no longer logs in
        Map<String, Object> params = new HashMap<>();
        params.put("phoneNumber", number);
        // This second request supersedes the code that sendNumber returned, so typing it must
        // fail.
        com.parse.ParseCloud.callFunction("sendCode", params);

        typeCode(a, code);
        a.findViewById(R.id.btnNext).performClick();
        waitFor(() -> a.getString(R.string.signup_digits_bad_code).equals(ShadowToast.getTextOfLatestToast()));
        // The extra 500 ms after the toast lets the checks below see the settled state: Next
        // visible again, the progress bar gone and the pager still on page 1.
        idle(500);
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnNext).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.progressBar).getVisibility());
        assertEquals(1, page(a));
    }

    /**
     * Builds each row through the adapter's getView instead of reading the list's children, then
     * clicks the first row whose txtCountry text equals name exactly. When no row matches, the
     * test fails with an AssertionError.
     */
    private static void clickCountry(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.txtCountry)).getText().toString().equals(name)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no country " + name);
    }
}
