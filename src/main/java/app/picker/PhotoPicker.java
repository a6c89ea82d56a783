package app.picker;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevan.android.lib.GalleryConfig;
import com.tornevan.android.lib.view.MDCheckBox;
import com.tornevan.android.lib.view.SquaredView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.AlbumListAdapter;
import app.adapter.PhotoAdapter;
import app.model.Album;
import app.model.MediaItem;
import gallery.BaseActivity;

/**
 * Owns the RecyclerView put into the gallery's container: one album's photos in a grid, or the
 * album list. Selection goes to the host's getSelectedPhotos() list. Its listener (a class can't
 * implement its own nested interface) turns the adapters' clicks into these actions.
 */
public class PhotoPicker {

    public interface PhotoPickerListener {
        void onAlbumClick(int position, View v);

        void onCameraClick();

        void onPhotoClick(int index, MDCheckBox checkBox, SquaredView shade);

        void onCheckBoxClick(int index, MDCheckBox checkBox, SquaredView shade);
    }

    private final BaseActivity host;
    private final GalleryConfig config;
    private final RecyclerView recyclerView;
    private final PhotoAdapter photoAdapter;
    private final AlbumListAdapter albumAdapter;
    private final List<Album> albums = new ArrayList<>();

    private final PhotoPickerListener listener = new PhotoPickerListener() {
        @Override
        public void onAlbumClick(int position, View v) {
            openAlbum(position);
        }

        @Override
        public void onCameraClick() {
            openCamera();
        }

        @Override
        public void onPhotoClick(int index, MDCheckBox checkBox, SquaredView shade) {
            MediaItem item = toggle(index, checkBox, shade);
            host.onPhotoClick(item);
        }

        @Override
        public void onCheckBoxClick(int index, MDCheckBox checkBox, SquaredView shade) {
            toggle(index, checkBox, shade);
        }
    };

    public PhotoPicker(BaseActivity host, ViewGroup container, GalleryConfig config) {
        this.host = host;
        this.config = config;
        this.photoAdapter = new PhotoAdapter(host, this.listener, config);
        this.albumAdapter = new AlbumListAdapter(host, this.listener);
        this.recyclerView = new RecyclerView(host);
        this.recyclerView.setBackgroundColor(config.backgroundColor);
        container.addView(this.recyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the first album's photos; with no album only the camera tile (when the config shows it).
     */
    public void setAlbums(List<Album> albums) {
        this.albums.clear();
        this.albums.addAll(albums);
        this.albumAdapter.setAlbums(albums);
        if (albums.isEmpty()) {
            showGrid();
            this.photoAdapter.addCameraPlaceholder();
        } else {
            openAlbum(0);
        }
    }

    public void showAlbums() {
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.host));
        this.recyclerView.setAdapter(this.albumAdapter);
    }

    private void showGrid() {
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.host, this.config.spanCount));
        this.recyclerView.setAdapter(this.photoAdapter);
    }

    /**
     * Shows the album's photos in the grid and tells the host its name.
     */
    private void openAlbum(int position) {
        Album album = this.albums.get(position);
        showGrid();
        this.photoAdapter.setPhotos(album.getMedia());
        this.host.onFolderChanged(album.getName());
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(this.host.getPackageManager()) != null) {
            this.host.startActivity(intent);
        }
    }

    /**
     * Selects or unselects the photo at index. Without multiSelect, selecting a photo unselects the
     * one chosen before. The shade is drawn in multi-select only, as PhotoAdapter does.
     */
    private MediaItem toggle(int index, MDCheckBox checkBox, SquaredView shade) {
        MediaItem item = this.photoAdapter.getPhoto(index);
        List<MediaItem> selected = this.host.getSelectedPhotos();
        if (item.isChecked()) {
            item.setChecked(false);
            selected.remove(item);
        } else {
            if (!this.config.multiSelect && !selected.isEmpty()) {
                for (MediaItem other : selected) {
                    other.setChecked(false);
                }
                selected.clear();
                this.photoAdapter.notifyDataSetChanged();
            }
            item.setChecked(true);
            selected.add(item);
        }
        checkBox.setChecked(item.isChecked());
        if (this.config.multiSelect) {
            shade.setVisibility(item.isChecked() ? View.VISIBLE : View.INVISIBLE);
        }
        this.host.onSelectedCountChanged(selected.size());
        return item;
    }
}
