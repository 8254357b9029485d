/*
 * Runs the app by hand rather than as an assertion test. It resolves the launcher activity through
 * the package manager and builds it. It then keeps moving to the activity each screen started
 * while that screen is finishing, and reports the screen it ends on.
 */
package com.dranorex.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host as a user does (README): TribeApp under Robolectric, the manifest's
 * launcher activity, then each screen it hands on to. Prints the screen that shows and its
 * visible texts, and saves it as target/screen.png. Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppTest {

    @Test public void launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first launcher match; with none, get(0) throws.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<?> cls = Class.forName(launcher.activityInfo.name);
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<? extends Activity>) cls, main).setup().get();
        // Moves on only while the current screen is finishing and has started something. The
        // five-hop cap stops a loop of screens handing on to each other.
        for (int hops = 0; hops < 5 && activity.isFinishing(); hops++) {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            if (next == null) break;
            // next() consumes the intent that peek only looked at.
            activity = next(activity);
        }
        // Lets delayed main-looper work run so the final screen has content to show.
        idle(1500);

        System.out.println("SCREEN: " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());

        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects zero sizes, so an unlaid-out root still yields a 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: " + png.getAbsolutePath());
    }

    /**
     * Walks depth-first and skips a view that is not VISIBLE together with all its children. It
     * prints every TextView subclass with non-empty text, buttons and edit fields included.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("TEXT: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
