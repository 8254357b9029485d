/*
 * Renders a text string centered over a drawable into a new transparent ARGB bitmap, sized from
 * the measured text and drawn with a typeface from the shared font cache.
 */
package com.dranorex.tribelivesdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class BitmapUtils {

  public static Bitmap generateNewPostIt(Context context, String text, int textSize, int textColor,
      int drawableId) {
    float scale = 1;
    Bitmap result = null;
    Paint pTxt = new Paint(Paint.ANTI_ALIAS_FLAG);
    pTxt.setTypeface(FontCache.getTypeface("ProximaNovaSoft-Bold.ttf", context));
    pTxt.setTextSize(textSize);
    pTxt.setColor(textColor);
    pTxt.setTextAlign(Paint.Align.CENTER);
    float baseline = -pTxt.ascent(); // ascent() is negative

    // Measured text width plus rounding, widened by 30 percent; for example, 100 px of text gives
    // (int)(100.5 * 1.3) = 130.
    int width = (int) (scale * (pTxt.measureText(text) + 0.5f) * 1.3f);
    // Doubles the line height (ascent plus descent), which leaves vertical padding around the
    // text.
    int height = (int) (scale * (baseline + pTxt.descent() + 0.5f) * 2);

    // Width never drops below height, so short text still yields at least a square bitmap.
    width = Math.max(width, height);

    Drawable d = ContextCompat.getDrawable(context, drawableId);

    result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

    if (d != null) {
      d.setBounds(0, 0, width, height);
    }

    Canvas canvas = new Canvas(result);
    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    d.draw(canvas);
    // Subtracting the mean of descent and ascent centers the glyphs vertically rather than the
    // baseline, while CENTER alignment handles the horizontal centering.
    canvas.drawText(text, canvas.getWidth() / 2, (int) (canvas.getHeight() / 2 - ((pTxt.descent() + pTxt.ascent()) / 2)),
        pTxt);

    return result;
  }
}
