/*
 * An EditText whose two constructors both end by setting the typeface FontCache gives for
 * TextViewFont.FONT, so it shows the same font as TextViewFont.
 */
package com.dranorex.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.dranorex.tribelivesdk.util.FontCache;

/**
 * An EditText in the app's font, read from assets.
 */
public class EditTextFont extends EditText {

    public EditTextFont(Context context) {
        // Passes null attributes to the two-argument constructor, so the typeface is set in one
        // place.
        this(context, null);
    }

    public EditTextFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontCache.getTypeface(TextViewFont.FONT, context));
    }
}
