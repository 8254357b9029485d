/*
 * Every level writes under the one tag, and String.valueOf turns a null message into the text
 * "null" instead of passing null to Log.
 */
package com.dranorex.app.utils;

import android.util.Log;

/**
 * Logging under one tag.
 */
public class L {

    private static final String TAG = "TRIBE";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
