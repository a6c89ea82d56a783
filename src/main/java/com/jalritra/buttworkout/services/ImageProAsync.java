package com.jalritra.buttworkout.services;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.jalritra.buttworkout.LyricalApplication;

import helper.VideoShareState;
import storage.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Prepares the slideshow frames: each saved crop becomes one 540x960 JPEG in the work folder, and
 * its path is listed in the application's imagePaths once per frame it stays on screen at the
 * 30 / frameDivisor rate VideoProAsync reads the list at. Then it starts VideoProAsync.
 */
public class ImageProAsync extends IntentService {
    public static final int FRAME_WIDTH = 540;
    public static final int FRAME_HEIGHT = 960;
    public static boolean isFinished;

    public ImageProAsync() {
        super(ImageProAsync.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        isFinished = false;
        LyricalApplication app = LyricalApplication.getInstance();
        List<String> crops = new ArrayList<>(VideoShareState.savedPaths);
        // e.g. 6 s per image at 30 / 2 = 15 fps lists each frame 90 times
        int repeats = Math.max(1, Math.round(app.getDurationPerImage() * 30.0f / app.getFrameDivisor()));
        File workDir = FileUtils.workDir;
        workDir.mkdirs();
        app.imagePaths.clear();
        for (int i = 0; i < crops.size(); i++) {
            Bitmap crop = BitmapFactory.decodeFile(crops.get(i));
            if (crop == null) {
                Log.e("ImageProAsync", "cannot read " + crops.get(i));
                continue;
            }
            Bitmap frame = Bitmap.createScaledBitmap(crop, FRAME_WIDTH, FRAME_HEIGHT, true);
            File frameFile = new File(workDir, String.format("frame_%03d.jpg", i));
            try (OutputStream out = new FileOutputStream(frameFile)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 95, out);
            } catch (IOException e) {
                Log.e("ImageProAsync", "cannot write " + frameFile, e);
                continue;
            }
            for (int r = 0; r < repeats; r++) {
                app.imagePaths.add(frameFile.getAbsolutePath());
            }
            app.getVideoProgress().setPreparingProgress((i + 1) * 100.0f / crops.size());
        }
        isFinished = true;
        Intent videoIntent = new Intent(this, VideoProAsync.class);
        videoIntent.putExtra("selected_theme", intent.getStringExtra("selected_theme"));
        startService(videoIntent);
    }
}
