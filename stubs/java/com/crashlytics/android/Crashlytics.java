/*
 * Stand-in for Crashlytics (not served by any registry): a crash reporter that hands uncaught
 * exceptions on to the previous handler and reports nothing.
 */
package com.crashlytics.android;

import android.content.Context;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    @Override protected void onStart(Context context) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override public void uncaughtException(Thread thread, Throwable ex) {
                android.util.Log.e("Crashlytics", "uncaught exception in " + thread.getName(), ex);
                if (previous != null) previous.uncaughtException(thread, ex);
            }
        });
    }
}
