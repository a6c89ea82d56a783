/*
 * Shows albums as grid cells, each with the album name, its media count and a cover image loaded
 * by Glide. setAlbums replaces the adapter's own list and redraws every cell. A click on a cell
 * goes to the PhotoPicker listener with the position that cell's holder was created for.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalritra.buttworkout.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.model.Album;
import app.picker.PhotoPicker;

public class AlbumGridAdapter extends RecyclerView.Adapter<AlbumGridAdapter.AlbumGridViewHolder> {
    /**
     * Holds the cell's views and the position it was built for, and reports clicks on the whole
     * grid_item layout to the listener.
     */
    public static class AlbumGridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public PhotoPicker.PhotoPickerListener listener;
        private RelativeLayout itemLayout;
        private ImageView cover;
        private TextView nameView;
        private TextView countView;
        private int position;

        public AlbumGridViewHolder(View itemView, PhotoPicker.PhotoPickerListener listener, int position) {
            super(itemView);
            this.position = position;
            this.listener = listener;
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.grid_item);
            cover = (ImageView) itemView.findViewById(R.id.image);
            nameView = (TextView) itemView.findViewById(R.id.name);
            countView = (TextView) itemView.findViewById(R.id.count);
            itemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Uses the position stored at construction, not the holder's current adapter position.
            listener.onAlbumClick(this.position, v);
        }
    }

    public AlbumGridAdapter(Context context, PhotoPicker.PhotoPickerListener listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    // 获取数据的数量
    public int getItemCount() {
        return albums.size();
    }

    @Override
    // 创建viewHolder
    public AlbumGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid_album, null);
        // The view type is passed as the holder's position, which works because getItemViewType
        // returns the position itself.
        AlbumGridViewHolder viewHolder = new AlbumGridViewHolder(view, listener, viewType);
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only reuses a holder for the same
        // position and the position stored in it keeps matching the album bound to it.
        return position;
    }

    /**
     * Copies the given albums into the adapter's own list; null just empties it, and both cases
     * refresh all cells.
     */
    public void setAlbums(@Nullable List<Album> albums) {
        if (albums != null) {
            this.albums.clear();
            this.albums.addAll(albums);
        } else {
            this.albums.clear();
        }
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(AlbumGridViewHolder holder, int position) {
        Album album = albums.get(position);
        holder.nameView.setText(album.getName());
        // The count shown is the size of the album's media list, for example 12 items shows "12".
        holder.countView.setText(String.valueOf(album.getMedia().size()));
        Glide.with(context).load(new File(album.getCover().getPath())).centerCrop()
                .placeholder(R.mipmap.default_image)
                .into(holder.cover);
    }

    private Context context;
    public PhotoPicker.PhotoPickerListener listener;
    private List<Album> albums = new ArrayList<>();
}
