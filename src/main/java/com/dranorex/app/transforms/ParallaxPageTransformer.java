/*
 * The pager calls transformPage for each page with its offset, which is 0 when the page is centred
 * and ±1 when it is one page away. Pages closer than one page shift the listed child views
 * sideways in proportion to that offset. A page whose tag is an Integer sets the alpha of that
 * layer of the shared LayerDrawable, so adjacent layers cross-fade as the pages move.
 */
package com.dranorex.app.transforms;

import android.graphics.drawable.LayerDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * Moves the given views of each page at their own speed while the pages scroll, and cross-fades
 * the background layer that belongs to each page (the page's tag is its layer index).
 */
public class ParallaxPageTransformer implements ViewPager.PageTransformer {

    private final List<ParallaxTransformInformation> viewsToParallax;
    private final LayerDrawable background;

    public ParallaxPageTransformer(List<ParallaxTransformInformation> viewsToParallax, LayerDrawable background) {
        this.viewsToParallax = viewsToParallax;
        this.background = background;
    }

    @Override public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();

        if (position > -1 && position < 1) {
            for (ParallaxTransformInformation info : viewsToParallax) {
                View view = page.findViewById(info.resource);
                if (view != null) {
                    // A negative position means the page is leaving to the left, so the exit
                    // factor applies. With width 1000, position -0.5 and exit factor 0.3,
                    // translationX is 150.
                    float effect = position < 0 ? info.parallaxExitEffect : info.parallaxEnterEffect;
                    view.setTranslationX(-pageWidth * position * effect);
                }
            }
        }

        if (background != null && page.getTag() instanceof Integer) {
            int layer = (Integer) page.getTag();
            if (layer >= 0 && layer < background.getNumberOfLayers()) {
                // Position 0.25 gives alpha (int)(0.75 × 255) = 191; at ±1 and beyond the layer is
                // fully transparent.
                float visible = Math.max(0f, 1f - Math.abs(position));
                background.getDrawable(layer).setAlpha((int) (visible * 255));
            }
        }
    }

    public static class ParallaxTransformInformation {
        int resource;
        float parallaxEnterEffect;
        float parallaxExitEffect;

        public ParallaxTransformInformation(int resource, float parallaxEnterEffect, float parallaxExitEffect) {
            this.resource = resource;
            this.parallaxEnterEffect = parallaxEnterEffect;
            this.parallaxExitEffect = parallaxExitEffect;
        }
    }
}
