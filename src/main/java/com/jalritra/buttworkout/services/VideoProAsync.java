/*
 * Builds a video with ffmpeg on the service's worker thread. onHandleIntent sets up the
 * application reference and a notification, then createVideo writes the image list to a concat
 * list file and runs one ffmpeg command that lays a scaled, black-keyed edit video over a
 * slideshow of those images. createVideo blocks on a latch until ffmpeg finishes, is cancelled or
 * fails. The callbacks report progress and the final state both to notification 1001 and to the
 * application's VideoProgress. Inputs come through the static VideoShareState and FileUtils
 * folders.
 */
package com.jalritra.buttworkout.services;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.jalritra.buttworkout.LyricalApplication;
import com.jalritra.buttworkout.R;

import androidx.core.app.NotificationCompat;

import state.VideoProgress;
import helper.VideoShareState;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import storage.FileUtils;

public class VideoProAsync extends IntentService {
    /**
     * Set in onHandleIntent before createVideo runs, because the ffmpeg callbacks read it.
     */
    LyricalApplication application;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    /**
     * Copied from VideoShareState.videoDuration at the start of each build. It is passed to
     * ffmpeg's -t and is also the divisor for progress.
     */
    private float duration;

    /**
     * IntentService needs a no-argument constructor so Android can create the service; the class
     * name becomes the worker thread's name.
     */
    public VideoProAsync() {
        this(VideoProAsync.class.getName());
    }

    public VideoProAsync(String name) {
        super(name);
    }

    /**
     * Appends a line to lyricalvideo.txt in the work folder.
     *
     * @param line the line to append
     */
    public static void appendLogLine(String line) {
        // Creates the folder and file if they are missing, then opens the file in append mode on
        // every call, so each call adds exactly one line. I/O errors are only printed, so a failed
        // line is silently missing from the list.
        File file = FileUtils.workDir;
        if (!file.exists()) {
            file.mkdirs();
        }
        File fileLog = new File(file, "lyricalvideo.txt");
        Log.d("FFMPEG", "File append " + line);

        if (!fileLog.exists()) {
            try {
                fileLog.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            BufferedWriter buf = new BufferedWriter(new FileWriter(fileLog, true));
            buf.append(line);
            buf.newLine();
            buf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void createVideo() {
        duration = VideoShareState.videoDuration;

        Log.e("createVideo", "lyricalvideo create start");

        final File logFile = new File(FileUtils.workDir, "lyricalvideo.txt");
        // Must run before the loop below, because appendLogLine only appends and would otherwise
        // keep earlier runs' images.
        logFile.delete();
        // One "file '<path>'" line per image, read by ffmpeg's concat demuxer
        for (int i = 0; i < application.imagePaths.size(); i++) {
            appendLogLine(String.format("file '%s'", application.imagePaths.get(i)));
        }


        final String listPath = new File(FileUtils.workDir, "lyricalvideo.txt").getAbsolutePath();

        final String videoPath = new File(FileUtils.outputDir, buildOutputFileName()).getAbsolutePath();
        // This check only logs; the command uses the edit path whether or not the file exists.
        if (new File(VideoShareState.editFilePath).exists()) {
            System.out.println("BLACK== A" + VideoShareState.editFilePath);
        }

        System.out.println("BLACK== C" + videoPath);
        RxFFmpegCommandList cmd = new RxFFmpegCommandList();
        cmd.append("-r");
        // Sets the input rate to 30 divided by the frame divisor; a divisor of 2 gives "15.0".
        cmd.append(String.valueOf(30.0f / application.getFrameDivisor()));
        cmd.append("-f");
        cmd.append("concat");
        // Lets the concat list name absolute paths, which the list written above contains.
        cmd.append("-safe");
        cmd.append("0");
        cmd.append("-i");
        cmd.append(listPath);
        cmd.append("-i");
        cmd.append(VideoShareState.editFilePath);
        cmd.append("-filter_complex");
        // Scales input 1 to 540x960, turns its near-black pixels transparent (similarity 0.5,
        // blend 0.5), and overlays it on the input 0 slideshow as [out].
        cmd.append("[1:v]scale=540:960[o];[o]colorkey=0x000000:0.5:0.5[colorOverlay];[0:v][colorOverlay]overlay[out]");
        cmd.append("-map");
        cmd.append("[out]");
        // Audio comes only from the overlay input. ffmpeg ends with an error if that input has no
        // audio stream, and the build is reported as failed.
        cmd.append("-map");
        cmd.append("1:a");
        cmd.append("-strict");
        cmd.append("experimental");
        // Cuts the output at the given duration, in seconds as ffmpeg reads it.
        cmd.append("-t");
        cmd.append(String.valueOf(duration));
        cmd.append("-c:v");
        cmd.append("libx264");
        cmd.append("-preset");
        // The ultrafast preset favours encoding speed over file size. yuv420p and two audio
        // channels keep the output widely playable.
        cmd.append("ultrafast");
        cmd.append("-pix_fmt");
        cmd.append("yuv420p");
        cmd.append("-ac");
        cmd.append("2");
        cmd.append(videoPath);

        // The command runs on its own thread; onHandleIntent waits for its end, so the service
        // stays alive for the whole build.
        final CountDownLatch ended = new CountDownLatch(1);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmd.build()).subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {

                        VideoProgress videoProgress = application.getVideoProgress();
                        videoProgress.setProgress(100F);
                        videoProgress.setVideoPath(videoPath);
                        System.gc();
                        try {
                            // Asks the media scanner to index the new file so gallery apps can see
                            // it.
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(videoPath))));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        FileUtils.cleanUp();
                        stopSelf();
                        notificationBuilder.setContentText("Video created ").setProgress(0, 0, false);
                        notificationManager.notify(1001, notificationBuilder.build());

                        System.out.println("RX== finish");
                        ended.countDown();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        // progressTime 5,000,000 with a duration of 10 gives 500 / 10 = 50
                        // percent. The notification bar then shows 75 * 50 / 100 + 25 = 62.
                        int percent = (int) (progressTime / 10000 / duration);
                        // The first 25% of the bar is taken before encoding starts
                        notificationBuilder.setProgress(100, (int) (75.0f * percent / 100.0f + 25.0f), false);
                        notificationManager.notify(1001, notificationBuilder.build());
                        application.getVideoProgress().setProgress(percent);
                        System.out.println("RX== progress " + percent + "  " + progressTime);
                    }

                    @Override
                    public void onCancel() {
                        // A cancel only releases the latch; the notification and VideoProgress are
                        // left as they were.
                        System.out.println("RX== cancel");
                        ended.countDown();
                    }

                    @Override
                    public void onError(String message) {
                        System.out.println("RX== error " + message);
                        FileUtils.cleanUp();
                        notificationBuilder.setContentText("Video creation failed").setProgress(0, 0, false);
                        notificationManager.notify(1001, notificationBuilder.build());
                        // Marks the shared progress as failed, so anything watching VideoProgress
                        // sees the end of the build.
                        application.getVideoProgress().setFailed();
                        ended.countDown();
                    }
                });
        try {
            // Keeps onHandleIntent from returning until a callback counts down. On interrupt the
            // trace is printed and the handler returns while ffmpeg may still be running.
            ended.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    private String buildOutputFileName() {
        String outputFileName;

        // A set video name gets day and time appended. Otherwise the name is "video_" plus year,
        // English month abbreviation, day and time. Seconds resolution keeps builds a second or
        // more apart from overwriting each other.
        if (!TextUtils.isEmpty(VideoShareState.videoName)) {
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd_HH_mm_ss", Locale.ENGLISH);
            outputFileName = VideoShareState.videoName + "_" + simpleDateFormat.format(new Date()) + ".mp4";
        } else {
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH);
            outputFileName = "video_" + simpleDateFormat.format(new Date()) + ".mp4";
        }

        return outputFileName;
    }


    @Override
    protected void onHandleIntent(Intent intent) {

        // These fields must be set before createVideo, since its callbacks use the notification
        // objects and the application.
        application = LyricalApplication.getInstance();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setContentTitle("Creating Video").setContentText("Making in progress").setSmallIcon(R.drawable.icon);
        createVideo();

    }
}
