/*
 * Wraps one MixpanelAPI instance obtained for the given context and the app's token; each method
 * forwards to it, events directly and user properties through its People API. session and
 * endSession pair Mixpanel's event timing: timeEvent starts a clock for the "session" event, and
 * the later track of that event carries the elapsed time. destroy flushes the queued events.
 */
package com.dranorex.app.utils;

import android.content.Context;

import com.dranorex.app.application.TribeApp;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import org.json.JSONObject;

/**
 * Analytics: every event and user property goes to Mixpanel under TribeApp.MIXPANEL_TOKEN.
 */
public class TagManager {

    private static final String EVENT_SESSION = "session";

    private final MixpanelAPI mixpanel;

    public TagManager(Context context) {
        mixpanel = MixpanelAPI.getInstance(context, TribeApp.MIXPANEL_TOKEN);
    }

    public void track(String event) {
        mixpanel.track(event);
    }

    public void track(String event, JSONObject properties) {
        mixpanel.track(event, properties);
    }

    public void identify(String id) {
        mixpanel.identify(id);
    }

    public void alias(String alias) {
        // Links the alias to whatever distinct id the instance holds at the moment of the call.
        mixpanel.alias(alias, mixpanel.getDistinctId());
    }

    public void identifyPeople(String id) {
        mixpanel.getPeople().identify(id);
    }

    public void setProperty(String name, Object value) {
        mixpanel.getPeople().set(name, value);
    }

    public void time(String event) {
        mixpanel.timeEvent(event);
    }

    public void increment(String name) {
        mixpanel.getPeople().increment(name, 1);
    }

    public void reset() {
        mixpanel.reset();
    }

    /** Starts timing a session; endSession sends it with its duration. */
    public void session() {
        mixpanel.timeEvent(EVENT_SESSION);
    }

    public void endSession() {
        mixpanel.track(EVENT_SESSION);
    }

    public void destroy() {
        mixpanel.flush();
    }
}
