/*
 * Runs the photo crop screen and the two background services that turn the cropped photos into a
 * video over an edit clip. Photos arrive through GalleryActivity.pickedPhotos and the clip path
 * through VideoShareState. Each menu Next saves the current crop and shows the next index, and
 * after the last photo a dialog offers to make the video. ImageProAsync renders frames into
 * app.imagePaths, then VideoProAsync encodes them and reports through the application's
 * ProgressListener, ending with a notification and a share card. ffmpeg and ffprobe must be on the
 * path to build the input clips and inspect the output.
 */
package com.jalritra.buttworkout.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalritra.buttworkout.LyricalApplication;
import com.jalritra.buttworkout.R;
import com.jalritra.buttworkout.activity.CropActivity;
import com.jalritra.buttworkout.activity.VideoShareClass;
import com.tornevan.android.lib.GalleryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.model.MediaItem;
import core.ProgressListener;
import helper.VideoShareState;
import storage.FileUtils;

@RunWith(RobolectricTestRunner.class)

public class CropVideoTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private CropActivity open(String edit, int... sizes) throws Exception {
        // Runs AsyncTasks inline on the calling thread, so crop saves finish within the looper
        // idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        VideoShareState.editFilePath = edit;
        List<MediaItem> photos = new ArrayList<>();
        // sizes holds width and height pairs, one photo per pair, so it must have even length. The
        // first photo is red and the rest are blue, which lets the first one be told apart in the
        // output.
        for (int i = 0; i < sizes.length; i += 2) {
            Bitmap b = Bitmap.createBitmap(sizes[i], sizes[i + 1], Bitmap.Config.ARGB_8888);
            b.eraseColor(i == 0 ? Color.RED : Color.BLUE);
            File f = tmp.newFile("p" + i + ".jpg");
            try (OutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            MediaItem m = new MediaItem();
            m.setPath(f.getPath());
            photos.add(m);
        }
        GalleryActivity.pickedPhotos = photos;
        return Robolectric.buildActivity(CropActivity.class).setup().get();
    }

    /** Next from the menu. */
    private static String next(CropActivity a) throws Exception {
        shadowOf(a).clickMenuItem(R.id.action_finish);
        shadowOf(Looper.getMainLooper()).idle();
        // The indicator shows the 1-based index of the current photo over the total.
        return ((TextView) a.findViewById(R.id.txtIndicator)).getText().toString();
    }

    /** Runs VideoProAsync as Android does, off the main thread, until its onHandleIntent returns. */
    private static void makeVideo(LyricalApplication app) throws Exception {
        Intent i = shadowOf(app).getNextStartedService();
        VideoProAsync service = Robolectric.buildIntentService(VideoProAsync.class, i).create().get();
        Thread worker = new Thread(() -> service.onHandleIntent(i));
        worker.start();
        // Idles the main looper while the worker runs so that callbacks posted to it reach the
        // listener. join(20) bounds each wait.
        while (worker.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            worker.join(20);
        }
        // A last idle delivers callbacks posted just before the worker ended.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs a tool with stderr discarded and reads all of stdout as ISO-8859-1, so each byte maps
     * to one char and back. It fails unless the exit code is 0. stdout is drained before waitFor
     * so a large output cannot stall the process.
     */
    private static String run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        String out = new String(p.getInputStream().readAllBytes(), "ISO-8859-1");
        assertEquals(0, p.waitFor());
        return out;
    }

    @Test
    public void cropsThreePhotosThenMakesVideo() throws Exception {
        String edit = new File(tmp.getRoot(), "edit.mp4").getPath();
        // Builds a 2.5 s, 270x480 black clip with a sine audio track and a white box over its top
        // 100 rows.
        run("ffmpeg", "-f", "lavfi", "-i", "color=black:s=270x480:d=2.5", "-f", "lavfi", "-i", "sine=d=2.5",
                "-vf", "drawbox=0:0:270:100:white:fill", "-c:v", "libx264", "-preset", "ultrafast", edit);
        // Robolectric's retriever decodes nothing, so the clip's duration is registered for its
        // path.
        ShadowMediaMetadataRetriever.addMetadata(edit, MediaMetadataRetriever.METADATA_KEY_DURATION, "2500");
        // Three photos, landscape, portrait and landscape, so the first Next shows 2 / 3.
        CropActivity a = open(edit, 480, 320, 360, 800, 480, 320);
        assertEquals("2 / 3", next(a));
        assertEquals("3 / 3", next(a));
        // Next on the last photo saves it and opens the make-video dialog instead of advancing.
        next(a);
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        // Three distinct files were saved, and each one is 9:16, since width * 16 equals height *
        // 9.
        assertEquals(3, new HashSet<>(VideoShareState.savedPaths).size());
        for (String p : VideoShareState.savedPaths) {
            Bitmap b = BitmapFactory.decodeFile(p);
            assertEquals(b.getWidth() * 16, b.getHeight() * 9);
        }

        LyricalApplication app = LyricalApplication.getInstance();
        done.findViewById(R.id.cardMakeVideo).performClick();
        Dialog saving = ShadowDialog.getLatestDialog();
        ProgressListener ui = app.getProgressListener();
        List<String> seen = new ArrayList<>();
        // Wraps the screen's listener to record each event as p<n>, e<n>, a path or failed. It
        // forwards every event so the saving dialog still updates.
        app.setProgressListener(new ProgressListener() {
            public void onCompleted(String path) {
                seen.add(path);
                ui.onCompleted(path);
            }

            public void onEncodingProgress(float progress) {
                seen.add("e" + (int) progress);
                ui.onEncodingProgress(progress);
            }

            public void onPreparingProgress(float progress) {
                seen.add("p" + (int) progress);
                ui.onPreparingProgress(progress);
            }

            public void onFailed() {
                seen.add("failed");
                ui.onFailed();
            }
        });
        Intent i = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(ImageProAsync.class, i).create().get().onHandleIntent(i);
        // 2 s (2500 ms whole seconds) over 3 photos at 15 fps: 10 frames each
        assertEquals(30, app.imagePaths.size());
        for (String f : new HashSet<>(app.imagePaths)) {
            Bitmap b = BitmapFactory.decodeFile(f);
            // Every frame is 540x960, which is 9:16 like the saved crops.
            assertEquals("540x960", b.getWidth() + "x" + b.getHeight());
        }
        makeVideo(app);

        // Preparing is reported in thirds, one per photo. The last two events are full encoding
        // and then the output path.
        assertEquals(List.of("p33", "p66", "p100"), seen.subList(0, 3));
        assertEquals("e100", seen.get(seen.size() - 2));
        String video = seen.get(seen.size() - 1);
        // The output lands in outputDir, the folder the album's Editing tab lists.
        assertEquals(FileUtils.outputDir, new File(video).getParentFile());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Video created ", shadowOf(nm).getNotification(1001).extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Lyrical Video Created Successfully",
                ((TextView) saving.findViewById(R.id.txtStatus)).getText().toString());
        // Prints the stream types and then the format duration, one per line, so probe holds
        // video, audio and the duration.
        String[] probe = run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type:format=duration",
                "-of", "csv=p=0", video).trim().split("\\s+");
        assertEquals("[video, audio]", List.of(probe).subList(0, 2).toString());
        // The duration matches the whole-second figure of 2 s, not the clip's 2.5 s.
        assertEquals(2.0, Double.parseDouble(probe[2]), 0.1);
        // the red first photo behind the keyed black, the overlay's white box on top
        byte[] px = run("ffmpeg", "-ss", "0.2", "-i", video, "-frames:v", "1", "-vf",
                "crop=2:2:270:800", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").getBytes("ISO-8859-1");
        assertTrue((px[0] & 255) > 200 && (px[1] & 255) < 60);

        // The share card appears on success and opens VideoShareClass with the output path.
        View card = saving.findViewById(R.id.cardView);
        assertEquals(View.VISIBLE, card.getVisibility());
        card.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoShareClass.class.getName(), share.getComponent().getClassName());
        assertEquals(video, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void failedBuildIsReportedAndCleanedUp() throws Exception {
        String edit = new File(tmp.getRoot(), "silent.mp4").getPath();
        run("ffmpeg", "-f", "lavfi", "-i", "color=black:s=270x480:d=1", "-c:v", "libx264", "-preset", "ultrafast", edit);
        CropActivity a = open(edit, 480, 320);
        next(a);
        ShadowDialog.getLatestDialog().findViewById(R.id.cardMakeVideo).performClick();
        Dialog saving = ShadowDialog.getLatestDialog();
        LyricalApplication app = LyricalApplication.getInstance();
        Intent i = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(ImageProAsync.class, i).create().get().onHandleIntent(i);
        makeVideo(app);
        assertFalse(saving.isShowing());
        assertEquals("Video Creation Failed", ShadowToast.getTextOfLatestToast());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Video creation failed", shadowOf(nm).getNotification(1001).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(0, FileUtils.workDir.listFiles().length);
    }

    @Test
    public void noDurationFallsBackTo30sAndNextWaitsForTheGesture() throws Exception {
        CropActivity a = open(new File(tmp.getRoot(), "none.mp4").getPath(), 480, 320, 360, 800);
        // 30 s spread over two photos gives 15 s per image.
        assertEquals(15f, LyricalApplication.getInstance().getDurationPerImage(), 0f);
        View crop = a.findViewById(R.id.imgCropView);
        crop.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals("1 / 2", next(a));
        assertTrue(VideoShareState.savedPaths.isEmpty());
        crop.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals("2 / 2", next(a));
    }
}
