/*
 * Walks the app from its splash screen as a scripted run. walk starts the splash, clicks agree
 * when that view is visible, then follows up to six started activities. Each one is built from its
 * intent and shown. settle runs between steps so delayed work and background requests can finish.
 * show gathers visible texts through the recursive collect and draws the decor view to a bitmap.
 * The shot counter numbers the PNG files in the order the screens appear.
 */
package com.tortevia.wallpaperaccts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import stubs.server.LocalServer;

/**
 * The start command: runs the app in Robolectric, from the manifest's Application and launcher
 * activity, agrees to the privacy dialog, follows each activity that a screen starts, and prints each
 * screen's class and visible texts, with a PNG of it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {
    /**
     * Incremented before each file is written, so the first screen is numbered 01.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.pointApp(RuntimeEnvironment.getApplication());
            walk();
        }
    }

    private void walk() throws Exception {
        Activity splash = Robolectric.buildActivity(welnotia.SplashActivity.class).setup().get();
        settle();
        show(splash, "privacy dialog");
        // The click is skipped when the agree view is absent or not shown on screen.
        View agree = splash.findViewById(R.id.a4f);
        if (agree != null && agree.isShown()) {
            agree.performClick();
        }
        Activity current = splash;
        // At most six hops; the loop ends early once a screen starts nothing more.
        for (int step = 0; step < 6; step++) {
            settle();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                break;
            }
            // The splash is captured a second time, after agreement, only on the first hop.
            if (current == splash) {
                show(splash, "loading");
            }
            // The next screen's class is loaded from the intent's component name and built with
            // that intent.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(cls, next).setup().get();
            settle();
            show(current, "opened");
        }
    }

    /** Lets 3 s of app time pass, with real time for background requests to finish. */
    private static void settle() throws InterruptedException {
        // Thirty rounds of 100 ms make 3 s of app time, with 20 ms of real sleep per round, about
        // 600 ms in all.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private void show(Activity activity, String label) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("SCREEN " + activity.getClass().getName() + " (" + label + "): " + texts);
        File dir = new File("target/screens");
        dir.mkdirs();
        // createBitmap throws on a zero width or height, so a view that was never laid out still
        // yields a 1 by 1 picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The name joins the two-digit shot number and the simple class name, for example
        // 03-HomeActivity.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not shown hides its whole subtree, so its children are not visited.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are left out, so only readable labels are printed.
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
