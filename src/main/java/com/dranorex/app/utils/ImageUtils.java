/*
 * Runs the avatar flow in steps driven by activity results. pickAvatar offers the gallery or the
 * camera, onActivityResult sends the picked or shot image to a square crop, and the crop result
 * goes to handleCrop. handleCrop reads the cropped file, uploads it as a ParseFile, saves it on
 * the current user and reports the file's URL. The caller's activity must forward its results to
 * onActivityResult and keep the same uriAvatar across the steps, because the camera writes to it
 * and the crop uses it as output.
 */
package com.dranorex.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;

import com.dranorex.app.R;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.soundcloud.android.crop.Crop;

import java.io.InputStream;

/**
 * The avatar: picked from the gallery (Crop.REQUEST_PICK) or taken with the camera (REQUEST_CAMERA), cropped
 * square (Crop.REQUEST_CROP), uploaded as the user's profilePicture.
 */
public class ImageUtils {

    /**
     * Request code for the camera intent, which onActivityResult tells apart from the crop
     * library's own request codes.
     */
    public static final int REQUEST_CAMERA = 1;

    public interface CallbackImageUtils {
        void handleCrop(String url);

        void onCancel();
    }

    public static void pickAvatar(final Activity activity, final Uri uriAvatar, final TagManager tagManager,
                                  final CallbackImageUtils callback) {
        new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle(R.string.avatar_pick_title)
                .setItems(new CharSequence[] {activity.getString(R.string.avatar_pick_gallery),
                        activity.getString(R.string.avatar_pick_camera)}, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is the gallery and item 1 the camera, in the order of the array
                        // above.
                        if (which == 0) {
                            tagManager.track("avatar_click_gallery");
                            Crop.pickImage(activity);
                        } else {
                            tagManager.track("avatar_click_camera");
                            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera writes the full picture to uriAvatar instead of returning
                            // it in the result intent, which is why the camera branch of
                            // onActivityResult uses only that Uri.
                            camera.putExtra(MediaStore.EXTRA_OUTPUT, uriAvatar);
                            activity.startActivityForResult(camera, REQUEST_CAMERA);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override public void onCancel(DialogInterface dialog) {
                        // Only dismissing the dialog reports a cancel here; choosing an item hands
                        // control to the activity results.
                        callback.onCancel();
                    }
                })
                .show();
    }

    public static void transformFromGallery(Activity activity, Uri source, Uri destination) {
        // The crop writes its output to destination, which onActivityResult sets to uriAvatar, so
        // a gallery image ends up in the same file as a camera shot.
        Crop.of(source, destination).asSquare().start(activity);
    }

    public static void transformFromCamera(Activity activity, Uri uriAvatar) {
        // Source and destination are the same Uri, so the cropped picture replaces the full-size
        // camera picture in place.
        Crop.of(uriAvatar, uriAvatar).asSquare().start(activity);
    }

    /**
     * Routes the results of pickAvatar's steps and returns false for any other request. A gallery
     * pick goes on only when it succeeded and carries data; the crop result is passed on whatever
     * its code, so handleCrop also sees cancellations; the camera result relies only on the file
     * at uriAvatar.
     */
    public static boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, Uri uriAvatar,
                                           CallbackImageUtils callback) {
        if (requestCode == Crop.REQUEST_PICK) {
            if (resultCode == Activity.RESULT_OK && data != null) transformFromGallery(activity, data.getData(), uriAvatar);
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(activity, resultCode, data, callback);
        } else if (requestCode == REQUEST_CAMERA) {
            transformFromCamera(activity, uriAvatar);
        } else {
            return false;
        }
        return true;
    }

    /** Uploads the cropped picture as the user's profilePicture, then hands its URL back. */
    public static void handleCrop(Activity activity, int resultCode, Intent result, final CallbackImageUtils callback) {
        final ParseUser user = ParseUser.getCurrentUser();
        // A cancelled crop, a missing result or a signed-out user all end here, before any upload.
        if (resultCode != Activity.RESULT_OK || result == null || user == null) {
            callback.onCancel();
            return;
        }
        byte[] data;
        // try-with-resources closes the stream even when reading fails; any exception is logged
        // and reported as a cancel.
        try (InputStream in = activity.getContentResolver().openInputStream(Crop.getOutput(result))) {
            data = DataUtils.getBytes(in);
        } catch (Exception e) {
            L.e("handleCrop: " + e.getMessage());
            callback.onCancel();
            return;
        }
        // The file is uploaded before it is put on the user, so a failed upload reports a cancel
        // and leaves profilePicture unchanged.
        final ParseFile file = new ParseFile("avatar.jpg", data);
        file.saveInBackground(new SaveCallback() {
            @Override public void done(ParseException e) {
                if (e != null) {
                    callback.onCancel();
                    return;
                }
                user.put("profilePicture", file);
                user.saveInBackground(new SaveCallback() {
                    @Override public void done(ParseException e) {
                        // The URL is handed back only after both the file save and the user save
                        // have succeeded.
                        if (e == null) callback.handleCrop(file.getUrl());
                        else callback.onCancel();
                    }
                });
            }
        });
    }

    /** A round copy of the bitmap; the source is recycled. */
    public static Bitmap round(Bitmap source) {
        // Takes the centre square: for a 400×300 bitmap, size is 300, x is 50 and y is 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        // createBitmap can return the source itself when the square covers the whole bitmap, so
        // the source is recycled only when a separate copy was made.
        if (squared != source) source.recycle();

        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The CLAMP shader fills a circle of radius size/2, centred on the result, with the
        // square's pixels and leaves the corners transparent.
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        float r = size / 2f;
        new Canvas(result).drawCircle(r, r, r, paint);
        // The circle is already drawn into result, so the intermediate square can be freed here.
        squared.recycle();
        return result;
    }
}
