/*
 * A platform ProgressBar in the default progressBarStyle, forced to indeterminate so it spins
 * instead of showing a level.
 */
package com.dranorex.app.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * An indeterminate round spinner in the given colour.
 */
public class CircleProgressBar extends ProgressBar {

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyle);
        setIndeterminate(true);
    }

    /** The first colour tints the spinner. */
    public void setColorSchemeResources(int... colorResIds) {
        // Only the first colour is used, and an empty call leaves the current tint in place.
        if (colorResIds.length > 0) {
            setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorResIds[0])));
        }
    }
}
