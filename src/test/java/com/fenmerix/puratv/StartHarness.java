/*
 * Runs the app end to end against the stub data. The launcher picks the next screen, which the
 * test builds and gives three seconds of main-looper time. It then prints the screen's class name
 * and every visible non-empty text, depth first. Port 8080 is fixed because the stub files link to
 * that port.
 */
package com.fenmerix.puratv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import okhttp3.mockwebserver.MockWebServer;

/**
 * Starts the app (README: mvn -B -ntp -q test -Dtest=StartHarness): serves stubs/server on
 * localhost:8080, launches the launcher activity, waits for the config and prints what the screen
 * it reaches shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartHarness {

    @Test
    public void start() throws Exception {
        MockWebServer server = StubServer.start(8080);
        try {
            // Runs the launcher until it opens a screen, then returns that screen's intent. This
            // throws if no screen is opened within the wait.
            Intent next = StubServer.launch();
            Activity screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // idleFor advances the fake clock, so work the screen posts with a delay of up to
            // three seconds runs before the print.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            print(screen.getWindow().getDecorView());
        } finally {
            // Shutting down in finally frees port 8080 even when a step fails.
            server.shutdown();
        }
    }

    private static void print(View view) {
        // Buttons and edit fields are TextView subclasses, so their labels and typed text are
        // printed too.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
