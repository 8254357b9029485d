/*
 * Both fades cancel any running animation first. fadeIn also clears the end action, so a fade-out
 * it interrupts cannot set the view to GONE later.
 */
package com.dranorex.app.utils;

import android.view.View;

/**
 * Fades. fadeIn ends VISIBLE at full alpha; fadeOut ends GONE.
 */
public class AnimationUtils {

    public static void fadeIn(final View view, int duration) {
        view.animate().cancel();
        // A view that is already visible fades up from its current alpha instead of jumping to 0.
        if (view.getVisibility() != View.VISIBLE) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
        }
        view.animate().alpha(1f).setStartDelay(0).setDuration(duration).withEndAction(null).start();
    }

    public static void fadeOut(final View view, int duration) {
        view.animate().cancel();
        view.animate().alpha(0f).setStartDelay(0).setDuration(duration).withEndAction(new Runnable() {
            @Override public void run() {
                view.setVisibility(View.GONE);
            }
        }).start();
    }
}
