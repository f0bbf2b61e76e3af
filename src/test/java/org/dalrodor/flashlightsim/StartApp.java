/*
 * Builds each screen with the intent that opened it: first the launcher's, then the one the splash
 * started. It then prints the main screen's visible view tree, one indented line per view, with
 * its id entry name, text, and image or background resource names.
 */
package org.dalrodor.flashlightsim;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as a phone does, from its launcher activity, waits for the
 * splash to open the main screen, and prints what the main screen shows. Not part of the tests:
 * README.md names the command that runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Only the camera is set up; Phone.start is not called, so app statics and permissions
        // stay as this run finds them.
        Phone.backCamera();
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(launcher);
        System.out.println("Launcher activity: " + splash.getClass().getSimpleName());
        // Real time for the splash to start the next screen. If none was started,
        // getNextStartedActivity gives null and open fails on it.
        Thread.sleep(500);
        Activity main = open(shadowOf(splash).getNextStartedActivity());
        System.out.println("It opened " + main.getClass().getSimpleName() + ", which shows:");
        print(main.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException when the named class is not an Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Passing the intent makes it what the activity's getIntent returns; setup runs create,
        // start, post-create, resume and visible.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void print(View view, String indent) {
        // A view that is INVISIBLE or GONE is left out together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // A view without an id has View.NO_ID (-1) and fails the > 0 test; the content root is
        // printed by its class alone.
        if (view.getId() > 0 && view.getId() != android.R.id.content) {
            line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            line.append(" image ").append(name(view, Phone.resId(((ImageView) view).getDrawable())));
        }
        // A background not loaded from a resource, such as a plain color, has no id above zero and
        // is left out.
        if (view.getBackground() != null && Phone.resId(view.getBackground()) > 0) {
            line.append(" on ").append(name(view, Phone.resId(view.getBackground())));
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            // Each child gets two more spaces of indent than its parent.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private static String name(View view, int resId) {
        return view.getResources().getResourceEntryName(resId);
    }
}
