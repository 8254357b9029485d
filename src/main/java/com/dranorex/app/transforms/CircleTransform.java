/*
 * Picasso transformation that passes each bitmap to ImageUtils.round. Its constant key "circle"
 * lets Picasso cache the transformed result separately.
 */
package com.dranorex.app.transforms;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;
import com.dranorex.app.utils.ImageUtils;

public class CircleTransform implements Transformation {
    @Override public Bitmap transform(Bitmap source) {
        return ImageUtils.round(source);
    }

    @Override public String key() {
        return "circle";
    }
}
