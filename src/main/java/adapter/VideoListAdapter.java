/*
 * Binds a list of VideoItem objects to RecyclerView cells inflated from item_video. Each bound
 * cell shows the item's title, has Glide load the thumbnail into its image view, and forwards taps
 * to the OnVideoClickListener given at construction. setVideos and addVideos copy the entries into
 * the adapter's own list and then ask the RecyclerView to rebind every row.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalritra.buttworkout.R;

import java.util.ArrayList;

import model.VideoItem;

/**
 * Grid cells of the video feed: the thumbnail, loaded through Glide, and the title. A tap hands the
 * item to the listener.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {

    private final Context context;
    private final OnVideoClickListener listener;
    /**
     * The adapter's own list, so changes a caller later makes to the list it passed in are not
     * seen until the next set or add call.
     */
    private final ArrayList<VideoItem> videos = new ArrayList<>();

    public interface OnVideoClickListener {
        void onVideoClick(VideoItem videoItem);
    }

    public VideoListAdapter(Context context, OnVideoClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Replaces the shown videos. */
    public void setVideos(ArrayList<VideoItem> items) {
        videos.clear();
        videos.addAll(items);
        notifyDataSetChanged();
    }

    /** Appends a page of videos. */
    public void addVideos(ArrayList<VideoItem> items) {
        videos.addAll(items);
        // A full refresh rebinds every row even though only the tail changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        // The item is captured here so the click reports the item bound at this moment; a recycled
        // holder gets a new listener on its next bind.
        final VideoItem item = videos.get(position);
        holder.titleText.setText(item.getTitle());
        Glide.with(context).load(item.getThumbnail()).into(holder.thumbImage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onVideoClick(item);
            }
        });
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbImage;
        public final TextView titleText;

        public VideoViewHolder(View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.imgVideoThumb);
            titleText = itemView.findViewById(R.id.txtVideoTitle);
        }
    }
}
