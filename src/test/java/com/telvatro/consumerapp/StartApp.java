/*
 * Runs one app launch under Robolectric with native graphics and reports what appeared. The stub
 * server and a granted location fix are set up before the splash is created. The main looper's
 * clock is then advanced so the splash's timers fire, and the activity the splash asked for is
 * built from the intent it recorded. That screen's visible texts are printed, and its decor view
 * is drawn into a 1080x1920 bitmap that is saved as a PNG file.
 */
package com.telvatro.consumerapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvatro.consumerapp.activity.ActivitySplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the stub server, launches the app from ActivitySplash as a phone
 * would, lets the splash timers run, prints the screen that opened with its visible texts and writes a
 * screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("Stub server: " + TestSupport.server().url());
        TestSupport.locationFix(19.076, 72.8777);
        Activity splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // Advancing the paused main looper by 10 s runs every delayed message due in that span,
        // which covers the 5 s the splash tests wait for. Without it no intent is recorded, next
        // is null and the following line throws.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Robolectric only records the started intent, so the next activity is built here from the
        // intent's class name. The intent itself is passed along so that its extras, such as the
        // coordinates, reach the new screen.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("Opened: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\"");
        printTexts(screen.getWindow().getDecorView());
        View root = screen.getWindow().getDecorView();
        // Measured and laid out at exactly the bitmap's size, so that draw covers every pixel of
        // it.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist, or FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
    }

    /**
     * Depth-first walk. A view that is not VISIBLE is skipped together with its whole subtree, and
     * empty TextViews, including their subclasses, are not printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
