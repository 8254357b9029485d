/*
 * Maps any int position onto the eight tile colours by remainder, and abs makes negative positions
 * work: -10 and 10 both give index 2, tile_3.
 */
package com.dranorex.app.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.dranorex.app.R;

/**
 * The tiles' colour palette, one colour per position, repeating.
 */
public class ColorUtils {

    private static final int[] COLORS = {
            R.color.tile_1, R.color.tile_2, R.color.tile_3, R.color.tile_4,
            R.color.tile_5, R.color.tile_6, R.color.tile_7, R.color.tile_8
    };

    public static int getColor(int position, Context context) {
        return ContextCompat.getColor(context, COLORS[Math.abs(position) % COLORS.length]);
    }
}
