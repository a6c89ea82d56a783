// Stand-in for io.microshow.rxffmpeg.RxFFmpegSubscriber (RxFFmpeg, not served on Maven Central):
// the callbacks of one ffmpeg run started through RxFFmpegInvoke.
package io.microshow.rxffmpeg;

public abstract class RxFFmpegSubscriber {
    public abstract void onFinish();

    /**
     * @param progress     percent of the expected output length written so far (0..100)
     * @param progressTime output time written so far, in microseconds
     */
    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);
}
