package state;

import android.os.Handler;
import android.os.Looper;

import com.jalritra.buttworkout.LyricalApplication;

import core.ProgressListener;

/**
 * Hands the progress reported by the build services to the application's ProgressListener, on the
 * main thread. The listener is looked up when the update is delivered, so updates made while no
 * screen listens are dropped.
 */
public class VideoProgress {
    private interface Update {
        void deliver(ProgressListener listener);
    }

    private final LyricalApplication application;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public VideoProgress(LyricalApplication application) {
        this.application = application;
    }

    /** Image preparation progress, 0 to 100. */
    public void setPreparingProgress(float progress) {
        post(listener -> listener.onPreparingProgress(progress));
    }

    /** Encoding progress, 0 to 100. */
    public void setProgress(float progress) {
        post(listener -> listener.onEncodingProgress(progress));
    }

    /** The finished video. */
    public void setVideoPath(String path) {
        post(listener -> listener.onCompleted(path));
    }

    /** The build failed. */
    public void setFailed() {
        post(ProgressListener::onFailed);
    }

    private void post(Update update) {
        mainHandler.post(() -> {
            ProgressListener listener = application.getProgressListener();
            if (listener != null) {
                update.deliver(listener);
            }
        });
    }
}
