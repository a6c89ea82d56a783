package storage;

import android.content.Context;

import com.jalritra.buttworkout.R;

import java.io.File;

/**
 * The app's folders, all under <files>/<app_name>, and the file helpers. init() is called by the
 * application before any screen runs.
 */
public class FileUtils {
    /** Root of the app's files: the edit downloads, the crops and the folders below. */
    public static File storageDirectory;
    /** Built videos. */
    public static File outputDir;
    /** Downloaded previews. */
    public static File shareDir;
    /** Scratch files of a video build, such as the ffmpeg image list. */
    public static File workDir;
    /** Scratch audio of a video build. */
    public static File tempDirectory;

    public static void init(Context context) {
        storageDirectory = new File(context.getFilesDir(), context.getString(R.string.app_name));
        outputDir = new File(storageDirectory, "Videos");
        shareDir = new File(storageDirectory, "Share");
        workDir = new File(storageDirectory, "work");
        tempDirectory = new File(storageDirectory, "temp");
        outputDir.mkdirs();
        shareDir.mkdirs();
        workDir.mkdirs();
        tempDirectory.mkdirs();
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * Clears the scratch files of a video build; the folders themselves stay.
     */
    public static void cleanUp() {
        for (File dir : new File[]{workDir, tempDirectory}) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
    }
}
