package com.seldatia.swahilitravelcompanion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (see README): does the host's part only. It launches the app as Android does,
 * from the manifest's launcher intent, prints the texts that the first screen shows and writes its
 * picture to target/launcher.png. Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The home class is taken from the manifest's launcher, so this follows the manifest
        // rather than naming an activity.
        Class<? extends Activity> home = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(home, launcher).setup().get();
        // The app's own content root, without the window decor.
        View content = activity.findViewById(android.R.id.content);
        System.out.println(activity.getTitle());
        printTexts(content);

        // The views must be measured and laid out, or they stay 0×0 and draw nothing. The picture
        // is a fixed 480×800 px.
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 480, 800);
        Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // A white base, so areas with no background come out white rather than transparent in the
        // PNG.
        picture.eraseColor(Color.WHITE);
        content.draw(new Canvas(picture));
        // The path is relative to the working directory; if target does not exist, this throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            // PNG is lossless, so the quality of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/launcher.png");
    }

    /**
     * Depth-first, in child order. Buttons are TextViews, so their labels print too; views that
     * are neither TextView nor ViewGroup are skipped.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
