package core;

/**
 * Receives the progress of a video build on the main thread.
 */
public interface ProgressListener {
    /** The video is written to path. */
    void onCompleted(String path);

    /** Encoding progress, 0 to 100. */
    void onEncodingProgress(float progress);

    /** Image preparation progress, 0 to 100. */
    void onPreparingProgress(float progress);

    /** The video could not be made. */
    void onFailed();
}
