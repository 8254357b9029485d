/*
 * Base activity that gives subclasses shared helpers: screen metrics, the "PREF_TRIBE"
 * preferences, a TagManager, a Facebook event logger and a session manager. onResume starts
 * tracking and session timing, onPause ends them, and onDestroy releases the tag manager. When the
 * session manager reports a finished session, the tag manager's session is ended. Subclasses call
 * super.onCreate before using these fields.
 */
package com.dranorex.app.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.facebook.appevents.AppEventsLogger;
import com.dranorex.app.utils.Screen;
import com.dranorex.app.utils.SessionManager;
import com.dranorex.app.utils.TagManager;

import org.json.JSONObject;

public class ParentActivity extends FragmentActivity {

  /**
   * Tracking
   */
  protected AppEventsLogger fbAppEventsLogger;
  protected TagManager tagManager;

  protected SharedPreferences pref;
  protected Screen screen;
  protected SessionManager sm;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    this.screen = Screen.getInstance(this);
    this.pref = getSharedPreferences("PREF_TRIBE", MODE_PRIVATE);
    tagManager = new TagManager(getApplicationContext());
    fbAppEventsLogger = AppEventsLogger.newLogger(this);
    // The callback ties the session manager's completion to sendEndSession.
    sm = SessionManager.getInstance(this, new SessionManager.SessionCompleteCallback() {
      @Override public void onSessionComplete(SessionManager.Session session) {
        sendEndSession(session);
      }
    });
  }

  @Override protected void onPause() {
    if (sm != null) {
      sm.endSession();
    }
    AppEventsLogger.deactivateApp(this);
    super.onPause();
  }

  @Override protected void onResume() {
    // Uses tagManager before super.onResume, which relies on onCreate having set it.
    tagManager.session();
    if (sm != null) {
      sm.startSession();
    }
    AppEventsLogger.activateApp(this);
    super.onResume();
  }

  @Override protected void onDestroy() {
    tagManager.destroy();
    super.onDestroy();
  }

  /**
   * Ends the tracking session once the session manager reports it complete.
   *
   * @param session object
   */
  private void sendEndSession(SessionManager.Session session) {
    // A null session is ignored.
    if (session != null) {
      tagManager.endSession();
    }
  }

  /**
   * Lets code outside the activity track events through its tag manager.
   */
  public void track(String action, JSONObject json) {
    tagManager.track(action, json);
  }

  public void track(String action) {
    tagManager.track(action);
  }
}
