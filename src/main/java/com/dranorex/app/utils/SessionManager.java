/*
 * A single static instance holds at most one open session. startSession opens one stamped with the
 * current time unless one is already open, and endSession closes it, stamps its end and passes it
 * to the callback. Each getInstance call replaces the callback, so only the last caller receives
 * completions.
 */
package com.dranorex.app.utils;

import android.content.Context;

/**
 * Measures the foreground sessions of the app: a session starts on resume and is handed to the
 * callback when it ends.
 */
public class SessionManager {

    private static SessionManager instance;

    private SessionCompleteCallback callback;
    private Session current;

    public interface SessionCompleteCallback {
        void onSessionComplete(Session session);
    }

    public static class Session {
        public final long start;
        public long end;

        Session(long start) {
            this.start = start;
        }

        public long getDuration() {
            return end - start;
        }
    }

    public static SessionManager getInstance(Context context, SessionCompleteCallback callback) {
        if (instance == null) {
            instance = new SessionManager();
        }
        instance.callback = callback;
        return instance;
    }

    public void startSession() {
        if (current == null) {
            current = new Session(System.currentTimeMillis());
        }
    }

    public void endSession() {
        Session session = current;
        // The session is cleared before the callback runs, so a second endSession, or one made
        // from inside the callback, finds nothing and does nothing.
        current = null;
        if (session != null) {
            session.end = System.currentTimeMillis();
            if (callback != null) callback.onSessionComplete(session);
        }
    }
}
