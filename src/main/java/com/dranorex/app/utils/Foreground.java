/*
 * A single instance, registered for activity lifecycle callbacks, counts resumed activities, and
 * the app counts as in the foreground while that count is above zero. init creates the instance on
 * first use and registers it once per application, resetting the count when it does. get(Context)
 * reaches init through the application context, while get() only returns the instance. The two
 * reload flags are plain values that other code sets and reads on the shared instance.
 */
package com.dranorex.app.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Tracks whether one of the app's activities is resumed, and carries the flags that ask the home
 * grid to reload after a push or an action.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    private static Foreground instance;
    private static Application registeredWith;

    private int resumed = 0;
    private boolean canReloadFriendshipAfterPush = false;
    private boolean shouldReloadFriendshipAfterAction = false;

    public static Foreground init(Application application) {
        if (instance == null) {
            instance = new Foreground();
        }
        // Registering twice with the same application would double every callback and the count; a
        // new application gets a fresh count.
        if (registeredWith != application) {
            registeredWith = application;
            instance.resumed = 0;
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static Foreground get(Context context) {
        Context appCtx = context.getApplicationContext();
        if (appCtx instanceof Application) {
            return init((Application) appCtx);
        }
        // When the application context is not an Application, this falls back to the existing
        // instance and throws IllegalStateException if init never ran.
        return get();
    }

    public static Foreground get() {
        if (instance == null) {
            throw new IllegalStateException("Foreground is not initialised");
        }
        return instance;
    }

    public boolean isForeground() {
        return resumed > 0;
    }

    public boolean canReloadFriendshipAfterPush() {
        return canReloadFriendshipAfterPush;
    }

    public void setCanReloadFriendshipAfterPush(boolean canReloadFriendshipAfterPush) {
        this.canReloadFriendshipAfterPush = canReloadFriendshipAfterPush;
    }

    public boolean shouldReloadFriendshipAfterAction() {
        return shouldReloadFriendshipAfterAction;
    }

    public void setShouldReloadFriendshipAfterAction(boolean shouldReloadFriendshipAfterAction) {
        this.shouldReloadFriendshipAfterAction = shouldReloadFriendshipAfterAction;
    }

    @Override public void onActivityResumed(Activity activity) {
        resumed++;
    }

    @Override public void onActivityPaused(Activity activity) {
        // The count is kept at zero or above, so a pause without a counted resume cannot push it
        // negative and hide a later resume.
        if (resumed > 0) resumed--;
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override public void onActivityStarted(Activity activity) {}

    @Override public void onActivityStopped(Activity activity) {}

    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override public void onActivityDestroyed(Activity activity) {}
}
