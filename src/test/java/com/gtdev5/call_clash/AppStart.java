/*
 * Test that boots the app's launcher screen and follows at most one activity it starts. It prints
 * the visible text of the resulting window to standard output and asserts nothing.
 */
package com.gtdev5.call_clash;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command: the backend replacement on this machine, then the manifest's launcher activity under
 * Robolectric, followed to the screen it reaches, whose title and visible texts are printed.
 */
public class AppStart extends AppTestBase {
    @Test
    public void start() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Takes the launcher class from the launch intent's component name, so the test follows
        // whatever the manifest declares.
        Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("backend: http://localhost:" + server.port + "/app/, launcher: " + screen.getClass().getSimpleName());
        Intent[] next = new Intent[1];
        Activity from = screen;
        // The one-element array lets the lambda keep the started intent. Waiting up to 10 s covers
        // launchers that start the next screen from posted work.
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, 10000);
        // If nothing starts in time, the launcher screen itself is printed.
        if (next[0] != null) {
            screen = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
        }
        // Runs the main looper for half a second so the new screen's pending work settles before
        // printing.
        waitFor(() -> false, 500);
        System.out.println("screen: " + screen.getClass().getSimpleName() + " (" + screen.getTitle() + ")");
        print(screen.getWindow().getDecorView());
    }

    private static void print(View v) {
        // A hidden view is skipped together with its whole subtree; GONE and INVISIBLE both count
        // as hidden.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println("  " + ((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
    }
}
