package helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Values handed from one screen or service to the next: the chosen feed video, its downloads and
 * the crops of the video being built.
 */
public class VideoShareState {
    /** Name of the chosen video; also names its downloads and the built video. */
    public static String videoName;
    public static String thumbnail;
    /** The chosen video, played and downloaded as preview. */
    public static String videoUrl;
    /** The chosen video's editing version, downloaded and laid over the photos. */
    public static String editVideoUrl;
    /** Where the editing version was downloaded. */
    public static String editFilePath;
    /** Where the preview was downloaded. */
    public static String shareFilePath;
    /** The cropped photos, in order. */
    public static List<String> savedPaths = new ArrayList<>();
    /** Length of the video to build, in seconds. */
    public static float videoDuration;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
