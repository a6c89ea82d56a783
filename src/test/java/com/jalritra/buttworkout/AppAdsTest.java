/*
 * Runs the app's screens under Robolectric against a local ContentServer to check ad behaviour
 * when no ad fills. The ad views on the start and feed screens stay hidden while the app still
 * moves from BeginActivity to MainActivity. Each time the process comes to the foreground an
 * app-open ad is asked for, counted from the "OPEN FAILED No fill." lines the app prints to
 * standard output.
 */
package com.jalritra.buttworkout;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.jalritra.buttworkout.beginner.BeginActivity;
import com.jalritra.buttworkout.beginner.MainActivity;

import contentserver.ContentServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppAdsTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Robolectric's main looper runs posted work only when idled, so each step below idles it
     * before checking views.
     */
    private final ShadowLooper main = shadowOf(Looper.getMainLooper());

    private static void assertGone(Activity a, int... ids) {
        for (int id : ids) assertEquals(View.GONE, a.findViewById(id).getVisibility());
    }

    @Test
    public void adStepsLeadOnWithNoFillAndAdSlotsStayHidden() throws Exception {
        // An empty temporary folder is served on port 0, so the system picks a free port.
        ContentServer server = ContentServer.start(tmp.newFolder(), 0);
        System.setProperty("lyrical.feed.url", "http://127.0.0.1:" + server.getPort() + "/feed?category=");
        try {
            BeginActivity start = Robolectric.buildActivity(BeginActivity.class).setup().get();
            main.idle();
            // Both ad areas are still GONE after the looper settles, since no ad fills.
            assertGone(start, R.id.lin1, R.id.my_template);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            start.findViewById(R.id.cardLyrical).performClick();
            main.idle();
            // Robolectric records the intent instead of launching it, so the next screen is built
            // from it below.
            Intent feed = shadowOf(start).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), feed.getComponent().getClassName());

            MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, feed).setup().get();
            main.idle();
            assertGone(mainActivity, R.id.linBanner);
        } finally {
            server.stop();
            // Cleared so later tests in the same JVM do not reach the stopped server.
            System.clearProperty("lyrical.feed.url");
        }
    }

    private static long count(String text, String part) {
        // The limit -1 keeps trailing empty pieces, so a match at the very end still counts:
        // "aXbX" split on "X" gives three pieces, which is two matches. Quoting makes part
        // literal.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void eachForegroundingAsksForAnAppOpenAd() {
        // Android creates the manifest's providers before the application; Robolectric only on demand
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull(app.getContentResolver().acquireContentProviderClient(app.getPackageName() + ".lifecycle-process"));
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output is swapped for an auto-flushing buffer and restored in finally.
        System.setOut(new PrintStream(printed, true));
        long once, twice;
        try {
            ActivityController<BeginActivity> c = Robolectric.buildActivity(BeginActivity.class).setup();
            main.idle();
            once = count(printed.toString(), "OPEN FAILED No fill.");
            c.pause().stop();
            // The process lifecycle reports the move to the background only after a delay, so the
            // looper is run two seconds ahead before the restart.
            main.idleFor(Duration.ofSeconds(2));
            c.restart().resume();
            main.idle();
            // The count is cumulative, so twice covers both foregroundings.
            twice = count(printed.toString(), "OPEN FAILED No fill.");
            c.pause().stop().destroy();
            main.idleFor(Duration.ofSeconds(2)); // back to the background for later tests
        } finally {
            System.setOut(out);
        }
        // application objects of earlier tests in this JVM may still observe the process lifecycle
        long starts = ShadowLog.getLogsForTag("AppOpenManager").stream().filter(l -> l.msg.equals("onStart")).count();
        assertTrue(once > 0);
        // The second foregrounding must ask as often as the first, and the number of onStart
        // entries logged must equal the number of failures printed.
        assertEquals(2 * once, twice);
        assertEquals(twice, starts);
    }
}
