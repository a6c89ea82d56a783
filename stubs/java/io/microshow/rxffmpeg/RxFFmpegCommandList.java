// Stand-in for io.microshow.rxffmpeg.RxFFmpegCommandList (RxFFmpeg, not served on Maven Central):
// an ffmpeg argument list that starts with "ffmpeg", "-y".
package io.microshow.rxffmpeg;

import java.util.ArrayList;
import java.util.List;

public class RxFFmpegCommandList {
    private final List<String> args = new ArrayList<>();

    public RxFFmpegCommandList() {
        args.add("ffmpeg");
        args.add("-y");
    }

    public RxFFmpegCommandList append(String arg) {
        args.add(arg);
        return this;
    }

    public String[] build() {
        return args.toArray(new String[0]);
    }
}
