/*
 * Checks that the splash screen fetches a list of promoted apps over HTTP, stores it on the
 * application, and then moves on to the start screen, which lists those apps. Each test serves
 * property files and logos from a temporary folder through ContentServer. Plain HTTP is routed to
 * that server through the JVM proxy properties, so hosts such as apps.test need not exist, and the
 * properties are cleared after each test. The fourth entry links to this app's own package and is
 * absent from the stored list.
 */
package com.jalritra.buttworkout;

import static com.jalritra.buttworkout.FeedTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalritra.buttworkout.activity.SplashActivity;
import com.jalritra.buttworkout.beginner.BeginActivity;
import com.sun.net.httpserver.HttpServer;

import contentserver.ContentServer;
import model.ServiceItem;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    ContentServer server;
    /**
     * The Robolectric application, whose service list and ad list the screens read and write.
     */
    LyricalApplication app = (LyricalApplication) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Writes four entries, each with a name, a logo file and a url. The fourth url carries
        // this app's package name, and the assertions expect only the first three to be kept.
        File apps = tmp.newFolder("apps");
        for (int i = 1; i <= 4; i++) {
            write(apps, "a" + i + ".properties", "name=App " + i + "\nlogo=l" + i + ".png\nurl="
                    + (i < 4 ? "http://apps.test/" + i : "http://store.test/?id=" + app.getPackageName()));
            png(new File(apps, "l" + i + ".png"));
        }
        // Port 0 lets the server pick a free port, which is read back to set the proxy.
        server = ContentServer.start(tmp.getRoot(), 0);
        proxy(server.getPort());
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * Sets the standard java.net proxy properties, which HttpURLConnection reads for http URLs, to
     * a local port.
     */
    static void proxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    List<String> names() {
        List<String> names = new ArrayList<>();
        for (ServiceItem s : app.getServices()) names.add(s.getName());
        return names;
    }

    /**
     * Waits, via until from FeedTest, for the splash to start an activity, then consumes that
     * intent and checks it targets BeginActivity.
     */
    Intent begin(SplashActivity s) throws Exception {
        until(() -> shadowOf(s).peekNextStartedActivity() != null);
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(BeginActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void splashStoresAppsAndBeginListsThem() throws Exception {
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The fetch completes asynchronously, so the stored list is waited for rather than read at
        // once.
        until(() -> !app.getServices().isEmpty());
        assertEquals(Arrays.asList("App 1", "App 2", "App 3"), names());
        // 3.8 s of looper time is not yet enough for the splash to move on. begin then waits for
        // the start intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3800));
        assertNull(shadowOf(s).getNextStartedActivity());
        Intent next = begin(s);

        BeginActivity b = Robolectric.buildActivity(BeginActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, b.findViewById(R.id.linAds).getVisibility());
        RecyclerView list = b.findViewById(R.id.recService);
        // Waits until three rows are laid out and the second row's logo has loaded from the
        // server.
        until(() -> list.getChildCount() == 3 && ((ImageView) list.getChildAt(1).findViewById(R.id.imgLogo)).getDrawable() != null);
        View second = list.getChildAt(1);
        assertEquals("App 2", ((TextView) second.findViewById(R.id.txtName)).getText().toString());
        second.performClick();
        Intent web = shadowOf(b).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://apps.test/2", web.getDataString());

        // With a one-entry list, the start screen hides the ad strip.
        app.setAdList(new ArrayList<>(app.getServices().subList(0, 1)));
        b = Robolectric.buildActivity(BeginActivity.class).setup().get();
        assertEquals(View.GONE, b.findViewById(R.id.linAds).getVisibility());
    }

    @Test
    public void emptyBadOrFailedListStillOpensBegin() throws Exception {
        app.setAdList(new ArrayList<>(Arrays.asList(new ServiceItem("Held", "", ""))));
        String[] bodies = {"{\"frame\":[]}", "not json", "500"};
        for (String body : bodies) {
            // serve and reply come from FeedTest. The 500 case replies with that status and the
            // body text.
            HttpServer bad = serve(x -> reply(x, body.equals("500") ? 500 : 200, body));
            proxy(bad.getAddress().getPort());
            begin(Robolectric.buildActivity(SplashActivity.class).setup().get());
            // The body is used as the assertion message, so a failure names the case that broke.
            assertEquals(body, Arrays.asList("Held"), names());
            bad.stop(0);
        }
    }

    @Test
    public void offlineDialogRetriesUntilNetworkIsBack() throws Exception {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        View message = d.findViewById(R.id.linear1), progress = d.findViewById(R.id.linear2);
        for (boolean back : new boolean[] {false, true}) {
            if (back) shadowOf(cm).setActiveNetworkInfo(online);
            d.findViewById(R.id.cardRetry).performClick();
            assertEquals(View.GONE, message.getVisibility());
            assertEquals(View.VISIBLE, progress.getVisibility());
            // Nothing changes after 2.9 s but something has after another 0.1 s, so the retry
            // delay lies between 2.9 and 3 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
            assertEquals(View.VISIBLE, progress.getVisibility());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(!back, d.isShowing());
            assertEquals(back ? View.VISIBLE : View.GONE, progress.getVisibility());
        }
        // Nothing is started while the dialog is up. Only after the network returns does the
        // splash reach the start screen, with the three apps stored.
        assertNull(shadowOf(s).getNextStartedActivity());
        begin(s);
        assertEquals(3, app.getServices().size());
    }
}
