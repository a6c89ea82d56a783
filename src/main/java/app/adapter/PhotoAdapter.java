/*
 * Shows photos in square cells, each with a checkbox and a shade view, and when options.showCamera
 * is set, a camera cell first. In that mode the backing list holds a blank MediaItem at index 0,
 * so adapter positions run one ahead of the indexes reported to the listener: the holder subtracts
 * one and getPhoto adds it back. Image and checkbox clicks go to the PhotoPicker listener together
 * with the cell's checkbox and shade views, so the listener can update them directly.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalritra.buttworkout.R;
import com.tornevan.android.lib.GalleryConfig;
import com.tornevan.android.lib.view.MDCheckBox;
import com.tornevan.android.lib.view.SquaredView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.model.MediaItem;
import app.picker.PhotoPicker;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
    /**
     * Remembers its creation-time position and whether the camera cell is in use, and routes image
     * and checkbox clicks.
     */
    public static class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public PhotoPicker.PhotoPickerListener listener;
        private ImageView image;
        private MDCheckBox checkbox;
        private SquaredView shade;
        private int position;
        private boolean showCamera;

        public PhotoViewHolder(View itemView, PhotoPicker.PhotoPickerListener listener, int position, boolean showCamera) {
            super(itemView);
            this.position = position;
            this.showCamera = showCamera;
            this.listener = listener;
            image = (ImageView) itemView.findViewById(R.id.image);
            checkbox = (MDCheckBox) itemView.findViewById(R.id.checkbox);
            shade = (SquaredView) itemView.findViewById(R.id.shade);
            this.image.setOnClickListener(this);
            this.checkbox.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored when no listener is set.
            if (listener == null) {
                return;
            }

            if (v instanceof ImageView) {
                // Only position 0 with showCamera on is the camera cell; every other image click
                // is a photo click.
                if (this.position == 0 && showCamera) {
                    listener.onCameraClick();
                } else {
                    // With showCamera on, a holder at position 3 reports index 2, the photo's
                    // index in the caller's list without the placeholder.
                    listener.onPhotoClick(showCamera ? this.position - 1 : this.position, this.checkbox, this.shade);
                }
            } else if (v instanceof MDCheckBox) {
                // Same position-to-index shift as for image clicks.
                listener.onCheckBoxClick(showCamera ? this.position - 1 : this.position, this.checkbox, this.shade);
            }
        }
    }

    public PhotoAdapter(Context context, PhotoPicker.PhotoPickerListener listener, GalleryConfig options) {
        this.listener = listener;
        this.context = context;
        this.options = options;
        // The inflater is taken once from the system service and reused for every cell.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    // 获取数据的数量
    public int getItemCount() {
        return photos.size();
    }

    @Override
    // 创建viewHolder
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, since RecyclerView attaches the view
        // itself.
        View view = inflater.inflate(R.layout.item_photo, parent, false);
        PhotoViewHolder viewHolder = new PhotoViewHolder(view, listener, viewType, options.showCamera);
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so a holder is only reused for the same position
        // and its stored position stays valid.
        return position;
    }

    @Override
    public void onViewRecycled(PhotoViewHolder holder) {
        super.onViewRecycled(holder);
        // Cancels any pending Glide load into this image view when the cell is recycled.
        Glide.with(context).clear(holder.image);
    }

    /**
     * With showCamera on, a blank MediaItem is put first as the camera cell; null empties the list
     * without adding it.
     */
    public void setPhotos(@Nullable List<MediaItem> photos) {
        if (photos != null) {
            this.photos.clear();
            if (options.showCamera) {
                MediaItem item = new MediaItem();
                this.photos.add(item);
            }
            this.photos.addAll(photos);
        } else {
            this.photos.clear();
        }

        this.notifyDataSetChanged();
    }

    public MediaItem getPhoto(int position) {
        // Turns a listener index back into a list index; with showCamera on, index 0 reads list
        // entry 1.
        return this.photos.get(options.showCamera ? position + 1 : position);
    }

    /**
     * Appends a blank MediaItem at the end of the list when showCamera is set; the refresh happens
     * in both cases.
     */
    public void addCameraPlaceholder() {
        if (options.showCamera) {
            MediaItem item = new MediaItem();
            this.photos.add(item);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        if (options.showCamera && position == 0) {
            // The camera cell shows the camera icon and hides its checkbox.
            holder.image.setImageResource(R.mipmap.camera);
            holder.checkbox.setVisibility(View.INVISIBLE);
        } else {
            // Reads with the adapter position directly, since the list already includes the
            // placeholder.
            MediaItem photo = photos.get(position);
            holder.checkbox.setChecked(photo.isChecked());
            holder.checkbox.setVisibility(View.VISIBLE);
            if (options.multiSelect) {
                // The shade is only updated in multi-select mode; otherwise its visibility is left
                // as it was.
                holder.shade.setVisibility(photo.isChecked() ? View.VISIBLE : View.INVISIBLE);
            }
            Glide.with(context).load(new File(photo.getPath())).centerCrop()
                    .placeholder(R.mipmap.default_image)
                    .into(holder.image);
        }

        // Applied to every cell, the camera cell included.
        holder.checkbox.setCheckBoxColor(options.toolbarColor);
    }

    private Context context;
    public PhotoPicker.PhotoPickerListener listener;
    private List<MediaItem> photos = new ArrayList<>();
    private GalleryConfig options;
    private LayoutInflater inflater;
}
