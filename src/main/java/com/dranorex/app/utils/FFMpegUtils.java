/*
 * Keeps one shared FFmpegMediaMetadataRetriever. get creates it on first use and returns that same
 * object until release frees it and clears the field. The next get then builds a fresh one, and if
 * release throws, the old instance is kept.
 */
package com.dranorex.app.utils;

import android.content.Context;

import wseemann.media.FFmpegMediaMetadataRetriever;

public class FFMpegUtils {

    private static FFmpegMediaMetadataRetriever singleton = null;

    public static FFmpegMediaMetadataRetriever get(Context ctx) {

        if (null == singleton) {
            singleton = new FFmpegMediaMetadataRetriever();
        }
        return singleton;
    }

    public static void release() {
        if (null != singleton) {
            try {
                singleton.release();
                singleton = null;
            } catch (Exception e) {
                // ignored
            }
        }
    }
}
