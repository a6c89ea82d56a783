/*
 * Shows a two-column grid of videos loaded page by page from a JSON feed, and opens a player
 * screen when one is tapped. onCreateView binds the views, wraps a VideoListAdapter in an
 * EndlessScrollAdapter with a loading footer, and either starts a LatestFeedLoadTask for page 1 or
 * shows the error panel when there is no network. Later pages are requested through the scroll
 * adapter's load-more callback, each by a new task. Each task fetches and parses on a background
 * thread, then on the UI thread replaces the list for page 1 or appends to it for later pages. A
 * tap copies the item's fields into static VideoShareState fields before starting
 * VideoPlayShareActivity.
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

public class LatestFragment extends Fragment {

    View rootView;
    RecyclerView recyclerView;
    GridLayoutManager mGridLayoutManager;
    VideoListAdapter mVideoAdapter;
    /**
     * Holds only the page from the most recently finished task; each task assigns its own list
     * here rather than merging into it.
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
     * Appended to the native prefix from Delete() to form the feed URL, so it has to be set in
     * onCreateView before the first task is built.
     */
    String categoryName = "";

    /**
     * Builds a title-less, non-cancelable dialog from the ad_dialog layout and stores it in dialog
     * without showing it; each call replaces the previous instance.
     */
    private void showAdDialog() {
        dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.ad_dialog);
    }

    /**
     * Swaps the page spinner and the grid for the error panel with the given icon and message;
     * here it is reached only when page 1 cannot start for lack of network.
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
        // The footer is inflated without a parent, so explicit layout params are set to make it
        // span the full width and wrap its height.
        View footer = View.inflate(getActivity(), R.layout.layout_loading, null);
        this.loadMoreProgress = footer.findViewById(R.id.prog1);
        this.loadMoreText = footer.findViewById(R.id.txtData);
        footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // attach returns the wrapper that shows the footer and raises load-more requests; the
        // adapter that holds the videos is plugged into it below.
        this.loadMoreAdapter = EndlessScrollAdapter.attach(this.recyclerView, footer);
        this.mVideoAdapter = new VideoListAdapter(getActivity(), new VideoListAdapter.OnVideoClickListener() {
            @Override
            public void onVideoClick(VideoItem videoItem) {
                // The selection is handed over through static fields rather than intent extras, so
                // these assignments must come before startActivity; they are written even when the
                // network check fails.
                VideoShareState.videoName = videoItem.getTitle();
                VideoShareState.thumbnail = videoItem.getThumbnail();
                VideoShareState.editVideoUrl = videoItem.getLink();
                VideoShareState.videoUrl = videoItem.getMp4();
                if (VideoShareState.isNetworkAvailable(LatestFragment.this.getActivity())) {
                    Intent intent = new Intent(LatestFragment.this.getActivity(), VideoPlayShareActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    LatestFragment.this.startActivity(intent);
                    return;
                }
                Toast.makeText(LatestFragment.this.getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
        this.loadMoreAdapter.setAdapter(this.mVideoAdapter);
        this.loadMoreAdapter.setOnLoadMoreListener(new EndlessScrollAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int nextPage) {
                if (VideoShareState.isNetworkAvailable(LatestFragment.this.getActivity())) {
                    // The page number comes from the scroll adapter. Each call starts a separate
                    // task that hands its own page to the list.
                    new LatestFeedLoadTask(Delete() + LatestFragment.this.categoryName, nextPage).execute();
                } else {
                    Toast.makeText(LatestFragment.this.getActivity(), "No Internet Connection Detected", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The first request uses page 1, which the task's onPreExecute and onPostExecute read to
        // show the full-screen spinner and to replace rather than append.
        if (VideoShareState.isNetworkAvailable(getActivity())) {
            new LatestFeedLoadTask(Delete() + this.categoryName, 1).execute();
        } else {
            showError(R.drawable.icon_no_internent, "No Internet Connection Detected");
        }
        return this.rootView;
    }

    /**
     * Loads one page of the feed for a fixed page number; doInBackground fetches and parses off
     * the UI thread and onPostExecute publishes the result on it. Each instance runs once.
     */
    private class LatestFeedLoadTask extends AsyncTask<Void, Integer, String> {

        JSONArray videoArray = new JSONArray();
        ArrayList<VideoItem> items = new ArrayList<>();
        String url = "";
        int page;
        JSONObject responseJson = null;

        LatestFeedLoadTask(String url, int page) {
            this.url = url;
            this.page = page;
        }

        @Override
        protected String doInBackground(Void... params) {
            // Spaces are encoded as %20 and the page is added with "&page=", so for page 3 the
            // request URL ends in telugulyricsvideostatus&page=3.
            String response = new ParserData().request(this.url.replace(" ", "%20") + "&page=" + this.page, 1);
            // Each task fills its own list, so a later task cannot change this page before it is
            // shown. A null or empty response leaves it empty.
            if (response != null) {
                try {
                    if (response.length() != 0) {
                        this.responseJson = new JSONObject(response);
                        // getJSONArray throws JSONException when "data" is missing or not an
                        // array; the catch below swallows it and the page stays empty.
                        this.videoArray = this.responseJson.getJSONArray("data");
                        if (this.videoArray != null) {
                            for (int i = 0; i < this.videoArray.length(); i++) {
                                JSONObject item = this.videoArray.getJSONObject(i);
                                // Every entry must carry all five string keys; a missing one
                                // throws and stops the loop, so entries added before it are kept
                                // but the shuffle below is skipped.
                                this.items.add(new VideoItem(item.getString("video_name"), item.getString("video_thumbnail"), item.getString("video_link"), item.getString("video_mp4"), item.getString("video_size")));
                            }
                        }
                        // Only this page is reordered; since later pages are appended, items never
                        // move across page boundaries.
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
            LatestFragment.this.video = this.items;
            LatestFragment.this.progressLayout.setVisibility(View.GONE);
            // An empty page swaps the footer spinner for its text and leaves both the video
            // adapter and the scroll adapter's loading state as they were.
            if (LatestFragment.this.video.size() == 0) {
                LatestFragment.this.loadMoreProgress.setVisibility(View.GONE);
                LatestFragment.this.loadMoreText.setVisibility(View.VISIBLE);
            } else {
                LatestFragment.this.loadMoreProgress.setVisibility(View.VISIBLE);
                LatestFragment.this.loadMoreText.setVisibility(View.GONE);
                // Page 1 replaces the adapter's contents; later pages append and then report to
                // the scroll adapter that loading has finished.
                if (this.page == 1) {
                    LatestFragment.this.mVideoAdapter.setVideos(LatestFragment.this.video);
                } else {
                    LatestFragment.this.mVideoAdapter.addVideos(LatestFragment.this.video);
                    LatestFragment.this.loadMoreAdapter.finishLoading();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only the first page shows the full-screen progress layout; later pages rely on the
            // footer spinner instead.
            if (this.page == 1) {
                LatestFragment.this.progressLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    // Supplies the feed URL prefix from native code.
    public native String Delete();
}
