package gallery;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.tornevan.android.lib.GalleryConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.model.Album;
import app.model.MediaItem;
import app.picker.PhotoPicker;

/**
 * An activity that shows the device's images, grouped by folder, in a picker. The subclass gives
 * the config and the selection list, and hears of folder changes, clicks, the count and the send.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private PhotoPicker picker;

    public abstract void onFolderChanged(String name);

    public abstract void onPhotoClick(MediaItem item);

    public abstract void onSelectedCountChanged(int count);

    public abstract GalleryConfig getGalleryConfig();

    public abstract void onPhotosSelected(List<MediaItem> photos);

    public abstract List<MediaItem> getSelectedPhotos();

    /**
     * Puts the picker into the container view and shows the first album's photos.
     */
    protected void attachGallery(int containerViewId) {
        ViewGroup container = (ViewGroup) findViewById(containerViewId);
        this.picker = new PhotoPicker(this, container, getGalleryConfig());
        this.picker.setAlbums(loadAlbums());
        onSelectedCountChanged(getSelectedPhotos().size());
    }

    protected void showAlbums() {
        this.picker.showAlbums();
    }

    /**
     * Hands the selection on; nothing happens while no photo is selected, as CropActivity needs
     * at least one.
     */
    protected void sendSelectedPhotos() {
        if (!getSelectedPhotos().isEmpty()) {
            onPhotosSelected(getSelectedPhotos());
        }
    }

    /**
     * The media store's images, newest first, in one album per folder; albums in the order of
     * their newest image.
     */
    private List<Album> loadAlbums() {
        Map<String, Album> albums = new LinkedHashMap<>();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path == null) {
                        continue;
                    }
                    String folder = cursor.getString(1);
                    if (folder == null) {
                        File parent = new File(path).getParentFile();
                        folder = parent != null ? parent.getName() : "";
                    }
                    Album album = albums.get(folder);
                    if (album == null) {
                        album = new Album(folder);
                        albums.put(folder, album);
                    }
                    MediaItem item = new MediaItem();
                    item.setPath(path);
                    album.getMedia().add(item);
                }
            } finally {
                cursor.close();
            }
        }
        return new ArrayList<>(albums.values());
    }
}
