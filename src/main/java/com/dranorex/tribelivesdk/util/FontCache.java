/*
 * Loads typefaces from app assets by file name and keeps them in a static map, so each font is
 * created once.
 */
package com.dranorex.tribelivesdk.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {

  private static HashMap<String, Typeface> fontCache = new HashMap<String, Typeface>();

  public static Typeface getTypeface(String fontname, Context context) {
    Typeface typeface = fontCache.get(fontname);

    if (typeface == null) {
      try {
        typeface = Typeface.createFromAsset(context.getAssets(), fontname);
      } catch (Exception e) {
        // A failed load returns null and is not cached, so later calls try again.
        return null;
      }

      fontCache.put(fontname, typeface);
    }

    return typeface;
  }
}
