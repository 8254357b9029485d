/*
 * A TextView whose two constructors both end by setting the typeface FontCache gives for FONT, the
 * asset name EditTextFont reads as well.
 */
package com.dranorex.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dranorex.tribelivesdk.util.FontCache;

/**
 * A TextView in the app's font, read from assets.
 */
public class TextViewFont extends TextView {

    /**
     * Asset file name shared with EditTextFont, so changing it changes both widgets.
     */
    public static final String FONT = "ProximaNovaSoft-Bold.ttf";

    public TextViewFont(Context context) {
        this(context, null);
    }

    public TextViewFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontCache.getTypeface(FONT, context));
    }
}
