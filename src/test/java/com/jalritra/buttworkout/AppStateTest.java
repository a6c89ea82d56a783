/*
 * Checks the shared state that LyricalApplication and its helpers hold. Video progress set on any
 * thread reaches the registered listener only through the main looper. Preferences written through
 * one AppPreferences are read by another, and FileUtils.cleanUp empties the scratch folders but
 * not the output ones. The running-service and network checks follow what the system services
 * report.
 */
package com.jalritra.buttworkout;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.jalritra.buttworkout.services.ImageProAsync;
import com.jalritra.buttworkout.services.VideoProAsync;

import core.ProgressListener;
import helper.VideoShareState;
import state.VideoProgress;
import storage.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStateTest {
    private final LyricalApplication app = (LyricalApplication) RuntimeEnvironment.getApplication();

    @Test
    public void videoProgressReachesListenerOnMainThread() throws Exception {
        final List<String> got = new ArrayList<>();
        app.setProgressListener(new ProgressListener() {
            private void add(String s) {
                // Each event is tagged with the thread it arrived on, which shows whether delivery
                // moved to the main thread.
                got.add((Looper.myLooper() == Looper.getMainLooper() ? "main " : "other ") + s);
            }
            public void onCompleted(String path) { add("done " + path); }
            public void onEncodingProgress(float progress) { add("enc " + progress); }
            public void onPreparingProgress(float progress) { add("prep " + progress); }
            public void onFailed() { add("failed"); }
        });
        Thread worker = new Thread(() -> {
            VideoProgress m = app.getVideoProgress();
            m.setProgress(40f);
            m.setVideoPath("/out/v.mp4");
        });
        worker.start();
        // Joining makes sure both updates were made before anything is checked.
        worker.join();
        // Nothing has arrived yet, because delivery waits on the main looper, which has not run.
        assertTrue(got.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // setProgress(40f) arrives as onEncodingProgress, printed as "40.0", and setVideoPath
        // arrives as onCompleted, in the order they were set.
        assertEquals(Arrays.asList("main enc 40.0", "main done /out/v.mp4"), got);

        // a screen that detached before delivery (CropActivity.onStop) gets nothing
        app.getVideoProgress().setProgress(50f);
        // The listener is cleared after the update is posted but before the looper runs, so the
        // listener is looked up at delivery time and nothing is added.
        app.setProgressListener(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, got.size());
    }

    @Test
    public void preferencesPersistAcrossInstances() {
        // A key that was never set reads as 0.
        assertEquals(0, LyricalApplication.preferences.getInt("count"));
        LyricalApplication.preferences.putInt("count", 3);
        // A new instance sees the value, so both instances share one store.
        assertEquals(3, new AppPreferences(app).getInt("count"));
    }

    @Test
    public void cleanUpClearsScratchButKeepsOutputs() throws Exception {
        File list = new File(FileUtils.workDir, "list.txt");
        File audio = new File(FileUtils.tempDirectory, "a/b.m4a");
        File video = new File(FileUtils.outputDir, "v.mp4");
        File preview = new File(FileUtils.shareDir, "p.mp4");
        // The nested folder under the temp directory must exist before the file is created.
        audio.getParentFile().mkdirs();
        // createNewFile returning true shows that no file existed there before.
        for (File f : new File[]{list, audio, video, preview}) assertTrue(f.createNewFile());
        FileUtils.cleanUp();
        assertEquals(0, FileUtils.workDir.list().length);
        // The nested folder a is removed too, not only loose files.
        assertEquals(0, FileUtils.tempDirectory.list().length);
        assertTrue(video.exists() && preview.exists());
        // The output and share folders sit directly under storageDirectory.
        assertEquals(FileUtils.storageDirectory, video.getParentFile().getParentFile());
        assertEquals(FileUtils.storageDirectory, preview.getParentFile().getParentFile());
    }

    @Test
    public void serviceRunningAndNetworkChecks() {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, VideoProAsync.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(info));
        assertTrue(LyricalApplication.isServiceRunning(app, VideoProAsync.class));
        assertFalse(LyricalApplication.isServiceRunning(app, ImageProAsync.class));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's default active network counts as connected.
        assertTrue(VideoShareState.isNetworkAvailable(app));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // A disconnected network, and then no active network at all, both count as offline.
        assertFalse(VideoShareState.isNetworkAvailable(app));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(VideoShareState.isNetworkAvailable(app));
    }
}
