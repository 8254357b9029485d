/*
 * Opens the private PREF_TRIBE preferences through the application context once and keeps them in
 * a single static instance, so every caller shares the same SharedPreferences.
 */
package com.dranorex.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the app's tutorial state in the preferences.
 */
public class TutorialUtils {

    private static TutorialUtils instance;

    private final SharedPreferences pref;

    private TutorialUtils(Context context) {
        pref = context.getApplicationContext().getSharedPreferences("PREF_TRIBE", Context.MODE_PRIVATE);
    }

    public static TutorialUtils get(Context context) {
        if (instance == null) {
            instance = new TutorialUtils(context);
        }
        return instance;
    }
}
