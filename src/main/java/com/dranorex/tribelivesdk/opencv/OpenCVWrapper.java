/*
 * Loads the native library during class initialization so the single native method can then be
 * called.
 */
package com.dranorex.tribelivesdk.opencv;

public class OpenCVWrapper {

  static {
    System.loadLibrary("tribelibopencv");
  }

  public native boolean addPostIt(byte[] data, int dataWidth, int dataHeight,
      int[] imageRGBA, int imageWidth, int imageHeight,
      float x, float y, float scale, byte[] output);
}
