/*
 * Runs as a JUnit test under Robolectric but prints each screen instead of asserting. It opens the
 * activity named by the launcher intent and picks out the first looper created during that setup.
 * It then drives that looper 1900 ms, prints, clicks the quote button, prints, and drives it 3500
 * ms more. Finally it opens whatever activity the splash started next. Printing walks the view
 * tree depth first and skips any view that is not visible, together with its children.
 */
package com.ixnovio.motivation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Collection;
import java.util.HashSet;

/**
 * Starts the app as Android does, from the manifest's launcher intent, lets the splash run its
 * timers, taps "View Quote" and prints each screen it reaches. Not part of the test run: the
 * README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Collection<Looper> before = new HashSet<>(ShadowLooper.getAllLoopers());
        Activity splash = open(intent);
        // findFirst().get() throws NoSuchElementException if setup created no new looper.
        Looper splashLooper = ShadowLooper.getAllLoopers().stream().filter(l -> !before.contains(l)).findFirst().get();
        // Durations count from now, not from launch as in SplashTest's advance.
        run(splashLooper, 1900);
        print(splash);
        splash.findViewById(R.id.viewQuoteBtn).performClick();
        System.out.println("-- tapped View Quote");
        print(splash);
        run(splashLooper, 3500);
        // If the splash started nothing, getNextStartedActivity returns null and open fails on
        // getComponent.
        open(shadowOf(splash).getNextStartedActivity());
        // Quits the background thread so it does not outlive the run.
        splashLooper.quit();
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        print(activity);
        return activity;
    }

    private static void run(Looper looper, long millis) {
        shadowOf(looper).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A gone or invisible view is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Button extends TextView, so it is caught by this branch and labelled by the inner
            // check.
            System.out.println((view instanceof Button ? "   button: " : "   text: ") + ((TextView) view).getText());
        } else if (view instanceof ProgressBar) {
            System.out.println("   progress bar");
        } else if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            // An id of 0 means the drawable was not created from a resource, so the image is left
            // unprinted.
            int id = drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
            if (id != 0) {
                System.out.println("   image: " + view.getResources().getResourceEntryName(id));
            }
        } else if (view instanceof ViewGroup) {
            // Only views that are not text, progress bars or images reach this branch and are
            // walked into.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
