/*
 * Tests the video player screen's two downloads. The option chosen in the download dialog fetches
 * either the preview video into the share folder or the edit video into a folder under the app's
 * files directory, and then enables a step onward. A ContentServer serves two byte arrays that
 * differ at index 9, so each saved file can be matched to its source. The static VideoShareState
 * fields carry the video name and the URLs the screen reads. Files are saved under the video name
 * with .mp4, and a file that already exists skips the request.
 */
package com.jalritra.buttworkout.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jalritra.buttworkout.R;
import com.tornevan.android.lib.GalleryActivity;

import contentserver.ContentServer;
import helper.VideoShareState;
import storage.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PlayerDownloadTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    ContentServer server;
    /**
     * The sizes only need to be nonzero, and byte 9 tells the two files apart.
     */
    byte[] play = new byte[70000], edit = new byte[50000];
    String base;

    @Before
    public void serve() throws Exception {
        File videos = tmp.newFolder("videos");
        play[9] = 1;
        edit[9] = 2;
        Files.write(new File(videos, "leg day.mp4").toPath(), play);
        Files.write(new File(videos, "leg edit.mp4").toPath(), edit);
        server = ContentServer.start(tmp.getRoot(), 0);
        // Spaces stay raw in these URLs, and the player reports them escaped.
        base = "http://127.0.0.1:" + server.getPort() + "/videos/";
        VideoShareState.videoName = "Leg Day";
        VideoShareState.videoUrl = base + "leg day.mp4";
        VideoShareState.editVideoUrl = base + "leg edit.mp4";
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Opens the screen, presses download and picks preview or edit in the option dialog, which
     * must close on that choice. The chosen download starts from there.
     */
    VideoPlayShareActivity open(boolean preview) {
        VideoPlayShareActivity a = Robolectric.buildActivity(VideoPlayShareActivity.class).setup().get();
        a.downloadButton.performClick();
        assertTrue(a.chooseOptionDialog.isShowing());
        (preview ? a.cardPreview : a.cardEdit).performClick();
        assertFalse(a.chooseOptionDialog.isShowing());
        return a;
    }

    /**
     * Polls up to 500 times, idling the main looper between 10 ms sleeps so download callbacks
     * posted to it can run. That allows roughly 5 s before the final assert fails.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Completion shows as this text on the speed label, and the label must also be visible.
     */
    static boolean completed(TextView speed) {
        return "Download Completed".contentEquals(speed.getText()) && speed.getVisibility() == View.VISIBLE;
    }

    @Test
    public void playsAndEditDownloadOpensGallery() throws Exception {
        VideoPlayShareActivity a = open(false);
        assertEquals(base + "leg%20day.mp4", a.videoPlayer.getUrl());
        await(() -> completed(a.editSpeedText));
        // The edit file is saved as the video name plus .mp4 in a folder named after the app
        // inside the files directory, and its path is published in editFilePath.
        File f = new File(new File(a.getFilesDir(), a.getString(R.string.app_name)), "Leg Day.mp4");
        assertArrayEquals(edit, Files.readAllBytes(f.toPath()));
        assertEquals(f.getAbsolutePath(), VideoShareState.editFilePath);
        assertEquals("100 %", a.editPercentText.getText().toString());
        assertEquals(View.VISIBLE, a.cardEditNext.getVisibility());
        // Once the file exists, Next opens the gallery picker.
        a.cardEditNext.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), next.getComponent().getClassName());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void previewDownloadShares() throws Exception {
        // The preview file lands in shareDir, and Share hands its absolute path to
        // VideoShareClass.
        VideoPlayShareActivity a = open(true);
        await(() -> completed(a.previewSpeedText));
        File f = new File(FileUtils.shareDir, "Leg Day.mp4");
        assertArrayEquals(play, Files.readAllBytes(f.toPath()));
        assertEquals("100 %", a.previewPercentText.getText().toString());
        a.cardShare.performClick();
        assertFalse(a.previewDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoShareClass.class.getName(), next.getComponent().getClassName());
        assertEquals(f.getAbsolutePath(), next.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void existingFilesSkipTheDownload() throws Exception {
        // Both URLs point at a missing file, so any request would fail with a toast. No toast
        // appears because the files placed beforehand under the expected names are kept as they
        // are.
        VideoShareState.videoUrl = VideoShareState.editVideoUrl = base + "gone.mp4";
        File e = new File(FileUtils.storageDirectory, "Leg Day.mp4"), p = new File(FileUtils.shareDir, "Leg Day.mp4");
        Files.write(e.toPath(), new byte[]{7});
        Files.write(p.toPath(), new byte[]{8});
        VideoPlayShareActivity a = open(false);
        // The edit label reads completed right after the choice, without any waiting.
        assertTrue(completed(a.editSpeedText));
        a.downloadButton.performClick();
        a.cardPreview.performClick();
        assertTrue(completed(a.previewSpeedText));
        // Gives any background request time to report before the check that no toast was shown.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
        assertArrayEquals(new byte[]{7}, Files.readAllBytes(e.toPath()));
        assertArrayEquals(new byte[]{8}, Files.readAllBytes(p.toPath()));
    }

    @Test
    public void missingVideoOnServerToastsAndDismisses() throws Exception {
        VideoShareState.videoUrl = VideoShareState.editVideoUrl = base + "gone.mp4";
        VideoPlayShareActivity a = open(false);
        await(() -> !a.editDialog.isShowing());
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        a.downloadButton.performClick();
        a.cardPreview.performClick();
        await(() -> !a.previewDialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error"));
        assertFalse(new File(FileUtils.shareDir, "Leg Day.mp4").exists());
        assertFalse(new File(VideoShareState.editFilePath).exists());
    }

    @Test
    public void fileGoneBeforeNextOrShareToasts() throws Exception {
        VideoPlayShareActivity a = open(false);
        await(() -> completed(a.editSpeedText));
        new File(VideoShareState.editFilePath).delete();
        a.cardEditNext.performClick();
        check(a, a.editDialog);
        a.downloadButton.performClick();
        a.cardPreview.performClick();
        await(() -> completed(a.previewSpeedText));
        new File(VideoShareState.shareFilePath).delete();
        a.cardShare.performClick();
        check(a, a.previewDialog);
    }

    /**
     * Idles so a posted dismissal or toast has run, then checks that the dialog closed, the
     * availability toast appeared and no activity was started.
     */
    static void check(VideoPlayShareActivity a, Dialog d) {
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
        assertEquals("Video Availability Issue", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
