// Stand-in for io.microshow.rxffmpeg.RxFFmpegInvoke (RxFFmpeg, not served on Maven Central): runs
// the machine's ffmpeg program on the command list and reports its progress, read from ffmpeg's
// "-progress pipe:1" output, to an RxFFmpegSubscriber.
package io.microshow.rxffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each Run, once subscribed, works on a background thread: it starts ffmpeg as a separate process
 * with progress output added, takes the total length from -t or the input's Duration line, and
 * turns each out_time_us line into a percent of that total. It posts progress, finish, error or
 * cancel to the main thread. RxFFmpeg itself runs its bundled ffmpeg library inside the app
 * process.
 */
public class RxFFmpegInvoke {
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static RxFFmpegInvoke instance;

    public static synchronized RxFFmpegInvoke getInstance() {
        if (instance == null) {
            instance = new RxFFmpegInvoke();
        }
        return instance;
    }

    /** Prepares a run of the command; it starts when subscribed to. */
    public Run runCommandRxJava(String[] command) {
        return new Run(command);
    }

    /**
     * One ffmpeg run. subscribe returns at once and ffmpeg runs on a thread of its own; callbacks
     * reach the subscriber on the main thread.
     */
    public static class Run {
        private final String[] command;

        Run(String[] command) {
            this.command = command;
        }

        public void subscribe(final RxFFmpegSubscriber subscriber) {
            new Thread(() -> run(subscriber), "RxFFmpeg").start();
        }

        private void run(final RxFFmpegSubscriber subscriber) {
            List<String> args = new ArrayList<>(Arrays.asList(command));
            args.addAll(1, Arrays.asList("-hide_banner", "-nostats", "-progress", "pipe:1"));
            long totalUs = 0;
            int t = args.indexOf("-t");
            if (t >= 0 && t + 1 < args.size()) {
                totalUs = (long) (Double.parseDouble(args.get(t + 1)) * 1000000);
            }
            Process process;
            try {
                process = new ProcessBuilder(args).redirectErrorStream(true).start();
            } catch (IOException e) {
                deliver(() -> subscriber.onError(e.toString()));
                return;
            }
            ArrayDeque<String> lastLines = new ArrayDeque<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    Matcher duration = DURATION.matcher(line);
                    if (totalUs == 0 && duration.find()) {
                        totalUs = (long) ((Integer.parseInt(duration.group(1)) * 3600
                                + Integer.parseInt(duration.group(2)) * 60
                                + Double.parseDouble(duration.group(3))) * 1000000);
                    }
                    if (line.startsWith("out_time_us=")) {
                        try {
                            final long timeUs = Long.parseLong(line.substring("out_time_us=".length()));
                            final int percent = totalUs > 0 ? (int) Math.min(100, timeUs * 100 / totalUs) : 0;
                            deliver(() -> subscriber.onProgress(percent, timeUs));
                        } catch (NumberFormatException e) {
                            // "N/A" before the first frame is written
                        }
                    } else if (!line.matches("[a-z_0-9]+=\\S*")) {
                        lastLines.addLast(line);
                        if (lastLines.size() > 5) {
                            lastLines.removeFirst();
                        }
                    }
                }
                final int exit = process.waitFor();
                if (exit == 0) {
                    deliver(subscriber::onFinish);
                } else {
                    final String message = String.join("\n", lastLines) + "\n(ffmpeg exit " + exit + ")";
                    deliver(() -> subscriber.onError(message));
                }
            } catch (InterruptedException e) {
                process.destroy();
                deliver(subscriber::onCancel);
            } catch (IOException e) {
                process.destroy();
                deliver(() -> subscriber.onError(e.toString()));
            }
        }

        private static void deliver(Runnable callback) {
            new Handler(Looper.getMainLooper()).post(callback);
        }
    }
}
