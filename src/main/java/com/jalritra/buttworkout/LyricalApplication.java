package com.jalritra.buttworkout;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import core.ProgressListener;
import model.AudioInfo;
import model.ServiceItem;
import state.VideoProgress;
import storage.FileUtils;
import theme.VideoTheme;

import java.util.ArrayList;
import java.util.List;

/**
 * The manifest's application class. It holds the values handed from one screen or service to the
 * next: the promoted apps read at the splash, and the settings and image list of a video build.
 */
public class LyricalApplication extends Application {
    /** Images are listed at 30 / FRAME_DIVISOR frames per second, i.e. 15 fps. */
    private static final int FRAME_DIVISOR = 2;

    private static LyricalApplication instance;
    public static AppPreferences preferences;

    /** Image files of the video being built, one entry per frame, in order. */
    public List<String> imagePaths = new ArrayList<>();
    public VideoTheme selectedTheme;

    private ArrayList<ServiceItem> services = new ArrayList<>();
    private AudioInfo audioInfo;
    private String themeName;
    private float durationPerImage;
    private ProgressListener progressListener;
    private final VideoProgress videoProgress = new VideoProgress(this);

    public static LyricalApplication getInstance() {
        return instance;
    }

    /**
     * Whether a service of the given class is running in this app.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = new AppPreferences(this);
        FileUtils.init(this);
        new AppOpenManager(this);
        System.loadLibrary("lyrical_native");
    }

    /** Stores the promoted apps parsed by the splash; read back through getServices(). */
    public void setAdList(ArrayList<ServiceItem> adList) {
        this.services = adList;
    }

    public ArrayList<ServiceItem> getServices() {
        return services;
    }

    public void setAudioInfo(AudioInfo audioInfo) {
        this.audioInfo = audioInfo;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setDurationPerImage(float durationPerImage) {
        this.durationPerImage = durationPerImage;
    }

    /** Seconds each photo stays on screen. */
    public float getDurationPerImage() {
        return durationPerImage;
    }

    public int getFrameDivisor() {
        return FRAME_DIVISOR;
    }

    /** The screen that shows build progress; null when none is attached. */
    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public ProgressListener getProgressListener() {
        return progressListener;
    }

    public VideoProgress getVideoProgress() {
        return videoProgress;
    }
}
