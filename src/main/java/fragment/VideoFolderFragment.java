/*
 * Subclasses supply only the folder. onCreateView builds a two-column grid backed by an inner
 * adapter that reads the shared videos list, and onResume refills that list and refreshes the
 * adapter and the empty message. Each bound cell loads its thumbnail with Glide from the file and
 * opens the video on tap. The view must exist before loadVideos runs, because loadVideos sets
 * emptyText's visibility.
 */
package fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalritra.buttworkout.R;
import com.jalritra.buttworkout.activity.VideoShareClass;

import adapter.VideoListAdapter.VideoViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * An album tab: lists the .mp4 videos of one folder, newest first, and opens a tapped one in
 * VideoShareClass with its path as EXTRA_TEXT. The list is reread each time the tab resumes.
 */
public abstract class VideoFolderFragment extends Fragment {

    /**
     * loadVideos rewrites this list and the adapter reads it by position.
     */
    private final List<File> videos = new ArrayList<>();
    private final VideoAdapter adapter = new VideoAdapter();
    private TextView emptyText;

    /** The folder this tab lists. */
    protected abstract File getFolder();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_album_videos, container, false);
        RecyclerView list = root.findViewById(R.id.albumVideoList);
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        list.setAdapter(adapter);
        emptyText = root.findViewById(R.id.albumEmptyText);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadVideos();
    }

    private void loadVideos() {
        videos.clear();
        File folder = getFolder();
        // Both a null folder and a null from listFiles (missing folder or read error) leave the
        // list empty, so the empty text shows.
        File[] files = folder == null ? null : folder.listFiles();
        if (files != null) {
            for (File file : files) {
                // The extension check ignores case, so CLIP.MP4 is listed; subfolders are skipped.
                if (file.isFile() && file.getName().toLowerCase().endsWith(".mp4")) {
                    videos.add(file);
                }
            }
        }
        Collections.sort(videos, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Comparing b before a puts the newest modification time first: files changed at
                // 200 and 100 come out in that order.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        // A whole-list refresh, because the list is rebuilt rather than edited item by item.
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void openVideo(File video) {
        Intent intent = new Intent(getActivity(), VideoShareClass.class);
        intent.putExtra(Intent.EXTRA_TEXT, video.getAbsolutePath());
        startActivity(intent);
    }

    private class VideoAdapter extends RecyclerView.Adapter<VideoViewHolder> {

        @NonNull
        @Override
        public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
            // Captured as final so the click listener opens this cell's file; every bind sets a
            // new listener, so a recycled holder opens its latest file.
            final File video = videos.get(position);
            holder.titleText.setText(video.getName());
            Glide.with(holder.thumbImage).load(video).into(holder.thumbImage);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openVideo(video);
                }
            });
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }
    }
}
