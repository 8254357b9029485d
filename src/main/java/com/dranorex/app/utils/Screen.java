/*
 * Keeps the application resources' display metrics in a single static instance created on the
 * first call, and the static helpers go through that instance. dpToPx rounds dp × density, so 10
 * dp at density 2.625 gives 26.25, which rounds to 26.
 */
package com.dranorex.app.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and density.
 */
public class Screen {

    private static Screen instance;

    private final DisplayMetrics metrics;

    private Screen(Context context) {
        metrics = context.getApplicationContext().getResources().getDisplayMetrics();
    }

    public static Screen getInstance(Context context) {
        if (instance == null) {
            instance = new Screen(context);
        }
        return instance;
    }

    public int getWidth() {
        return metrics.widthPixels;
    }

    public int getHeight() {
        return metrics.heightPixels;
    }

    public int dpToPx(float dp) {
        return Math.round(dp * metrics.density);
    }

    public static int dpToPx(int dp, Context context) {
        return getInstance(context).dpToPx(dp);
    }

    public static int getHeight(Context context) {
        return getInstance(context).getHeight();
    }
}
