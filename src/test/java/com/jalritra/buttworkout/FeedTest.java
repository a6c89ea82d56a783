/*
 * Drives MainActivity's two tabs against a ContentServer that serves a temporary folder of twelve
 * video entries. It checks that each tab pages through the feed, that pages requested together are
 * added once, how the list and taps behave offline, and that ParserData sends GET and POST
 * requests and returns null once the server is gone. The feed URL reaches the app through the
 * lyrical.feed.url system property, set in setUp and cleared in stop. Background loading runs on
 * real threads, so checks go through until, which both waits and runs the main looper.
 */
package com.jalritra.buttworkout;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalritra.buttworkout.activity.VideoPlayShareActivity;
import com.jalritra.buttworkout.beginner.MainActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import contentserver.ContentServer;
import helper.VideoShareState;
import loadmore.EndlessScrollAdapter;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    ContentServer server;
    /**
     * Several tests set its active network to null so the app sees no connection.
     */
    ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);

    /**
     * Polls up to 400 times, sleeping 20 ms for background threads and moving the main looper 100
     * ms each round. It fails if the condition still does not hold, after about 8 s of real time.
     */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    static void write(File dir, String name, String text) throws IOException {
        Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    static void png(File file) throws IOException {
        // An 8x8 image is enough to serve as every entry's thumbnail.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
    }

    static HttpServer serve(HttpHandler handler) throws IOException {
        // Port 0 picks a free port, and a backlog of 0 leaves the system default.
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context catches every path.
        s.createContext("/", handler);
        s.start();
        return s;
    }

    static void reply(HttpExchange x, int status, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        // The declared length must equal the body's byte count, and closing the exchange ends it.
        x.sendResponseHeaders(status, b.length);
        x.getResponseBody().write(b);
        x.close();
    }

    @Before
    public void setUp() throws Exception {
        File videos = tmp.newFolder("videos");
        for (int i = 1; i <= 12; i++) {
            // Two digits keep the names in sorting order, so "Song 10" sorts after "Song 09" and
            // before "Song 11".
            String n = String.format("%02d", i);
            // Entry NN gets the name "Song NN", a shared thumbnail, link eNN.mp4 and mp4 mNN.mp4,
            // which the tap check matches later.
            write(videos, "v" + n + ".properties", "name=Song " + n + "\nthumbnail=t.png\nlink=e" + n + ".mp4\nmp4=m" + n + ".mp4");
        }
        png(new File(videos, "t.png"));
        // The folder root is served, so the entries appear under /videos/.
        server = ContentServer.start(tmp.getRoot(), 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        System.setProperty("lyrical.feed.url", "http://127.0.0.1:" + server.getPort() + "/feed?category=");
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("lyrical.feed.url");
        // lyrical.auth is cleared too, since one test sets it.
        System.clearProperty("lyrical.auth");
    }

    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a title view, such as the footer, are skipped, and only children that
            // are laid out are read.
            TextView t = list.getChildAt(i).findViewById(R.id.txtVideoTitle);
            if (t != null) titles.add(t.getText().toString());
        }
        return titles;
    }

    static boolean endShown(RecyclerView list) {
        // The footer is the adapter's last position; it counts as the end of the feed when its
        // text shows and its spinner is gone. Returns false while that row is not laid out.
        View f = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
        return f != null && f.findViewById(R.id.txtData).getVisibility() == View.VISIBLE
                && f.findViewById(R.id.prog1).getVisibility() == View.GONE;
    }

    static List<Fragment> tabs(MainActivity m) {
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) m.findViewById(R.id.container)).getAdapter();
        // Fails at once if the pager does not hold exactly two tabs.
        assertEquals(2, tabs.getCount());
        return Arrays.asList(tabs.getItem(0), tabs.getItem(1));
    }

    @Test
    public void eachTabPagesThroughTheFeed() throws Exception {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment tab : tabs(m)) {
            RecyclerView list = tab.getView().findViewById(R.id.recLatest);
            // The 11 rows are the first page of ten songs plus the footer, and every title is at
            // most "Song 10".
            until(() -> list.getAdapter().getItemCount() == 11);
            for (String title : titles(list)) assertTrue(title, title.compareTo("Song 10") <= 0);
            // Scrolling to the footer asks for the next page, which holds the last two songs: 12
            // songs plus the footer make 13 rows.
            list.scrollToPosition(10);
            until(() -> list.getAdapter().getItemCount() == 13);
            assertTrue(titles(list).containsAll(Arrays.asList("Song 11", "Song 12")));
            list.scrollToPosition(12);
            // With no more songs, the footer switches to its end state.
            until(() -> endShown(list));
        }
    }

    @Test
    public void pagesLoadedTogetherAreEachAddedOnce() throws Exception {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = tabs(m).get(0).getView().findViewById(R.id.recLatest);
        until(() -> list.getAdapter().getItemCount() == 11);
        EndlessScrollAdapter more = (EndlessScrollAdapter) list.getAdapter();
        RecyclerView.ViewHolder footer = more.createViewHolder(list, more.getItemViewType(10));
        // Binding the footer asks for a page, and finishLoading between the two binds lets the
        // second bind ask again. Two requests are therefore made for the same next page.
        more.bindViewHolder(footer, 10);
        more.finishLoading();
        more.bindViewHolder(footer, 10);
        // both pages are fetched before either is shown
        CountDownLatch fetched = new CountDownLatch(1);
        // The serial executor runs tasks in order, so this task runs only after both queued
        // fetches, and the latch waits for it.
        AsyncTask.SERIAL_EXECUTOR.execute(fetched::countDown);
        fetched.await();
        // The count is 13, not 15, because the second copy of the page is not added.
        until(() -> list.getAdapter().getItemCount() == 13);
    }

    @Test
    public void offlineLoadMoreKeepsTheList() throws Exception {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = tabs(m).get(0).getView().findViewById(R.id.recLatest);
        until(() -> list.getAdapter().getItemCount() == 11);
        // Going offline before the footer scrolls in makes load-more fail.
        shadowOf(cm).setActiveNetworkInfo(null);
        list.scrollToPosition(10);
        until(() -> "No Internet Connection Detected".equals(ShadowToast.getTextOfLatestToast()));
        // The failure only shows a toast, and the list keeps its 11 rows.
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void tapStoresVideoAndOpensPlayerOnlyOnline() throws Exception {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = tabs(m).get(0).getView().findViewById(R.id.recLatest);
        until(() -> list.getChildCount() > 1);
        list.getChildAt(1).performClick();
        // Titles are "Song NN", so dropping the five characters "Song " leaves NN: "Song 02" gives
        // "02".
        String n = VideoShareState.videoName.substring(5);
        assertEquals(titles(list).get(1), VideoShareState.videoName);
        // The stored URLs are built from the tapped entry's mp4 and link fields.
        assertTrue(VideoShareState.videoUrl.endsWith("/videos/m" + n + ".mp4"));
        assertTrue(VideoShareState.editVideoUrl.endsWith("/videos/e" + n + ".mp4"));
        Intent play = shadowOf(m).getNextStartedActivity();
        assertEquals(VideoPlayShareActivity.class.getName(), play.getComponent().getClassName());

        // Offline, a tap shows a toast and starts no activity.
        shadowOf(cm).setActiveNetworkInfo(null);
        list.getChildAt(0).performClick();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(m).getNextStartedActivity());
    }

    @Test
    public void offlineTabsShowTheErrorView() {
        // When the app is offline before the screen is built, each tab shows its error view
        // instead of the list.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment tab : tabs(m)) {
            View v = tab.getView();
            assertEquals(View.VISIBLE, v.findViewById(R.id.linError).getVisibility());
            assertEquals(View.GONE, v.findViewById(R.id.recLatest).getVisibility());
            assertEquals("No Internet Connection Detected", ((TextView) v.findViewById(R.id.txtError)).getText().toString());
        }
    }

    @Test
    public void parserDataGetsWithAuthPostsFormAndGivesNullAfterAnError() throws Exception {
        System.setProperty("lyrical.auth", "Bearer t1");
        // The echo server answers with the method, the raw query, the Authorization header and the
        // body, separated by spaces.
        HttpServer echo = serve(x -> reply(x, 200, x.getRequestMethod() + " " + x.getRequestURI().getRawQuery() + " "
                + x.getRequestHeaders().getFirst("Authorization") + " " + new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String url = "http://127.0.0.1:" + echo.getAddress().getPort() + "/p";
        List<NameValuePair> params = Arrays.asList(new BasicNameValuePair("a", "1"), new BasicNameValuePair("b", "x y"));
        ParserData parser = new ParserData();
        // Type 1 sends GET with the parameters in the query and the space encoded as "+". It also
        // sends the auth header from lyrical.auth and an empty body.
        assertEquals("GET a=1&b=x+y Bearer t1 ", parser.executeRequest(url, 1, params));
        // Type 2 sends POST with the same pairs as a form body, no query and no Authorization
        // header.
        assertEquals("POST null null a=1&b=x+y", parser.executeRequest(url, 2, params));
        echo.stop(0);
        // With the server stopped, the request fails and request returns null.
        assertNull(parser.request(url, 1));
    }
}
