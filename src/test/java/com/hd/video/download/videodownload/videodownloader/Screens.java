/*
 * Helpers used by the screen tests. fromHome builds a fresh home screen, clicks a button and sets
 * up the started activity from that exact intent, so extras the home screen adds reach it. waitFor
 * repeatedly idles the main looper, so callbacks posted by background threads run before each
 * check of the condition.
 */
package com.hd.video.download.videodownload.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** Test helper: opens screens as a user does, and waits for work done off the main thread. */
public final class Screens {
    private Screens() {
    }

    /**
     * Starts the home screen, taps the button and returns the screen that it starts, set up. What
     * else the home screen started (its storage permission request) is dropped.
     */
    public static <T extends Activity> ActivityController<T> fromHome(int buttonId, Class<T> screen) {
        TikTokFirstActivity home = Robolectric.buildActivity(TikTokFirstActivity.class).setup().get();
        home.findViewById(buttonId).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Clearing drops the rest of the started queue, so a caller's next getNextStartedActivity
        // sees only what its own actions start.
        shadowOf(home).clearNextStartedActivities();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start, resume and visible before it is
        // returned.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling first runs tasks posted since the last round, and a condition already met
            // returns without any sleep.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked only after a failed check, so a condition that turns true on
            // the last pass still passes.
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            try {
                // The 20 ms pause gives background threads time to run between polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Rethrowing the interrupt as an AssertionError fails the test without making
                // every caller declare InterruptedException.
                throw new AssertionError(e);
            }
        }
    }
}
