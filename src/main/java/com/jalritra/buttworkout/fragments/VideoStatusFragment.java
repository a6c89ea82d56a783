/*
 * Displays a two-column grid of status videos fetched page by page from a JSON feed and opens a
 * player screen for a tapped video. onCreateView wires the views, puts the VideoListAdapter inside
 * an EndlessScrollAdapter whose footer shows loading, and starts a VideoStatusFeedLoadTask for
 * page 1 when the network is up, otherwise showing an error panel. Further pages come from the
 * scroll adapter's load-more callback, one new task per request. A task downloads and parses its
 * page in the background and then, on the UI thread, replaces the grid for page 1 or appends to it
 * for later pages. Tapping a video stores its fields in static VideoShareState fields and then
 * starts VideoPlayShareActivity.
 */
package com.jalritra.buttworkout.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalritra.buttworkout.ParserData;
import com.jalritra.buttworkout.R;
import com.jalritra.buttworkout.activity.VideoPlayShareActivity;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapter.VideoListAdapter;
import loadmore.EndlessScrollAdapter;
import model.VideoItem;
import helper.VideoShareState;

public class VideoStatusFragment extends Fragment {
    View rootView;
    RecyclerView recyclerView;
    GridLayoutManager mGridLayoutManager;
    VideoListAdapter mVideoAdapter;
    /**
     * Points at the page from the last task to finish; it is overwritten with each task's own
     * list, never accumulated.
     */
    ArrayList<VideoItem> video;
    LinearLayout progressLayout;
    Dialog dialog;
    EndlessScrollAdapter loadMoreAdapter;
    ProgressBar loadMoreProgress;
    TextView loadMoreText;
    LinearLayout errorLayout;
    ImageView imgError;
    TextView txtError;
    /**
     * Joined to the prefix from Delete() to build the feed URL; onCreateView sets it before
     * creating the first task, so that order must be kept.
     */
    String categoryName = "";

    /**
     * Creates a non-cancelable dialog without a title bar from the ad_dialog layout and keeps it
     * in dialog; it is not shown here, and a second call discards the first instance.
     */
    private void showAdDialog() {
        dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.ad_dialog);
    }

    /**
     * Hides the spinner and grid and shows the error panel with the given icon and text; in this
     * class it is used only when page 1 cannot be requested for lack of network.
     */
    private void showError(int errorIcon, String errorMessage) {
        this.progressLayout.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.GONE);
        this.errorLayout.setVisibility(View.VISIBLE);
        this.imgError.setImageResource(errorIcon);
        this.txtError.setText(errorMessage);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The fragment_latest layout supplies the grid, progress and error views looked up below.
        this.rootView = layoutInflater.inflate(R.layout.fragment_latest, viewGroup, false);
        showAdDialog();
        this.recyclerView = this.rootView.findViewById(R.id.recLatest);
        this.progressLayout = this.rootView.findViewById(R.id.linProgress);
        showAdDialog();
        this.errorLayout = this.rootView.findViewById(R.id.linError);
        this.imgError = this.rootView.findViewById(R.id.img_Error);
        this.txtError = this.rootView.findViewById(R.id.txtError);
        this.categoryName = "telugulyricsvideostatus";
        this.mGridLayoutManager = new GridLayoutManager(getActivity(), 2);
        this.recyclerView.setLayoutManager(this.mGridLayoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setHasFixedSize(true);
        // Inflated with no parent, so the footer needs the layout params set below to fill the
        // width and wrap its height.
        View footer = View.inflate(getActivity(), R.layout.layout_loading, null);
        this.loadMoreProgress = footer.findViewById(R.id.prog1);
        this.loadMoreText = footer.findViewById(R.id.txtData);
        footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The returned wrapper shows the footer and calls back when more items are wanted; the
        // grid's real adapter is set on it afterwards.
        this.loadMoreAdapter = EndlessScrollAdapter.attach(this.recyclerView, footer);
        this.mVideoAdapter = new VideoListAdapter(getActivity(), new VideoListAdapter.OnVideoClickListener() {
            @Override
            public void onVideoClick(VideoItem videoItem) {
                // These static fields carry the tapped video to the next screen, so they are set
                // before the activity starts, and they are set even if the network check then
                // fails.
                VideoShareState.videoName = videoItem.getTitle();
                VideoShareState.thumbnail = videoItem.getThumbnail();
                VideoShareState.editVideoUrl = videoItem.getLink();
                VideoShareState.videoUrl = videoItem.getMp4();
                if (VideoShareState.isNetworkAvailable(VideoStatusFragment.this.getActivity())) {
                    Intent intent = new Intent(VideoStatusFragment.this.getActivity(), VideoPlayShareActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    VideoStatusFragment.this.startActivity(intent);
                    return;
                }
                Toast.makeText(VideoStatusFragment.this.getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
        this.loadMoreAdapter.setAdapter(this.mVideoAdapter);
        this.loadMoreAdapter.setOnLoadMoreListener(new EndlessScrollAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int nextPage) {
                if (VideoShareState.isNetworkAvailable(VideoStatusFragment.this.getActivity())) {
                    // The scroll adapter supplies the page number. Every call starts its own task,
                    // and each task hands its own page to the list.
                    new VideoStatusFeedLoadTask(Delete() + VideoStatusFragment.this.categoryName, nextPage).execute();
                } else {
                    Toast.makeText(VideoStatusFragment.this.getActivity(), "No Internet Connection Detected", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Starting with page 1 matters: the task uses that number to show the full-screen spinner
        // and to replace, not append, the adapter's items.
        if (VideoShareState.isNetworkAvailable(getActivity())) {
            new VideoStatusFeedLoadTask(Delete() + this.categoryName, 1).execute();
        } else {
            this.showError(R.drawable.icon_no_internent, "No Internet Connection Detected");
        }
        return this.rootView;
    }

    /**
     * Fetches and publishes a single page for the page number it was built with: network and JSON
     * parsing run in doInBackground, UI updates in onPostExecute. An instance is executed only
     * once.
     */
    private class VideoStatusFeedLoadTask extends AsyncTask<Void, Integer, String> {
        JSONArray videoArray = new JSONArray();
        ArrayList<VideoItem> items = new ArrayList<>();
        String url = "";
        int page;
        JSONObject responseJson = null;

        VideoStatusFeedLoadTask(String url, int page) {
            this.url = url;
            this.page = page;
        }

        @Override
        protected String doInBackground(Void... params) {
            // Spaces become %20 and "&page=" plus the number is appended; page 2 gives a URL
            // ending in telugulyricsvideostatus&page=2.
            String response = new ParserData().request(this.url.replace(" ", "%20") + "&page=" + this.page, 1);
            // Each task fills its own list, so a later task cannot change this page before it is
            // shown. A null or empty response leaves it empty.
            if (response != null) {
                try {
                    if (response.length() != 0) {
                        this.responseJson = new JSONObject(response);
                        // A missing or non-array "data" value throws JSONException, caught below,
                        // so that page ends up with no items.
                        this.videoArray = this.responseJson.getJSONArray("data");
                        if (this.videoArray != null) {
                            for (int i = 0; i < this.videoArray.length(); i++) {
                                JSONObject item = this.videoArray.getJSONObject(i);
                                // All five keys are required per entry; if one is absent the
                                // exception ends the loop, keeping earlier entries but skipping
                                // the shuffle.
                                this.items.add(new VideoItem(item.getString("video_name"), item.getString("video_thumbnail"), item.getString("video_link"), item.getString("video_mp4"), item.getString("video_size")));
                            }
                        }
                        // Shuffling is confined to this page; appended pages never mix with items
                        // already in the grid.
                        Collections.shuffle(this.items);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            VideoStatusFragment.this.video = this.items;
            VideoStatusFragment.this.progressLayout.setVisibility(View.GONE);
            // With no items the footer shows its text instead of the spinner, and neither the
            // video adapter nor the scroll adapter's loading state is touched.
            if (VideoStatusFragment.this.video.size() == 0) {
                VideoStatusFragment.this.loadMoreProgress.setVisibility(View.GONE);
                VideoStatusFragment.this.loadMoreText.setVisibility(View.VISIBLE);
            } else {
                VideoStatusFragment.this.loadMoreProgress.setVisibility(View.VISIBLE);
                VideoStatusFragment.this.loadMoreText.setVisibility(View.GONE);
                // The first page replaces everything in the adapter; any later page is appended,
                // then the scroll adapter is told that loading has finished.
                if (this.page == 1) {
                    VideoStatusFragment.this.mVideoAdapter.setVideos(VideoStatusFragment.this.video);
                } else {
                    VideoStatusFragment.this.mVideoAdapter.addVideos(VideoStatusFragment.this.video);
                    VideoStatusFragment.this.loadMoreAdapter.finishLoading();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The full-screen progress layout appears only for page 1; later pages show progress
            // through the footer spinner.
            if (this.page == 1) {
                VideoStatusFragment.this.progressLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    // Supplies the feed URL prefix from native code.
    public native String Delete();
}
