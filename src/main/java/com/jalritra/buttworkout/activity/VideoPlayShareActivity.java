/*
 * Keeps the window in sticky immersive full screen, plays a video and opens a chooser dialog from
 * the floating button. The edit choice downloads VideoShareState.editVideoUrl and the preview
 * choice downloads VideoShareState.videoUrl, each through PRDownloader with its own progress
 * dialog. Each download records its target path in VideoShareState and skips the network when a
 * file of that name already exists. When the download is done, a Next or Share card appears; it
 * shows an AdManager ad and only then starts the next screen. Playback pauses and resumes in
 * onPause and onResume up to API 23, and in onStart and onStop above it.
 */
package com.jalritra.buttworkout.activity;

import static android.view.View.SYSTEM_UI_FLAG_FULLSCREEN;
import static android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
import static android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.jalritra.buttworkout.R;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.downloader.Progress;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jarvanmo.exoplayerview.ui.ExoVideoView;
import com.tornevan.android.lib.GalleryActivity;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import helper.AdManager;

import java.io.File;

import storage.FileUtils;

import com.jarvanmo.exoplayerview.media.SimpleMediaSource;

import helper.VideoShareState;

/**
 * Plays VideoShareState.videoUrl full screen and offers two downloads. The edit download goes to
 * the files directory and then opens GalleryActivity. The preview download goes to
 * FileUtils.shareDir and then opens VideoShareClass.
 */
public class VideoPlayShareActivity extends AppCompatActivity {

    /**
     * Cached in onCreate so that onWindowFocusChanged can test the same API level later.
     */
    private int sdkVersion;

    ExoVideoView videoPlayer;

    FloatingActionButton downloadButton;
    private int videoHeight;
    /**
     * Holds the edit source URL for downloadForEdit, while the player and the preview download use
     * VideoShareState.videoUrl, so the two downloads can fetch different files.
     */
    String videoUrl;

    Dialog chooseOptionDialog, previewDialog, editDialog;
    public boolean shareAfterDownload;

    CardView cardEdit, cardPreview, cardShare, cardEditNext;
    CircularProgressBar previewProgressBar, editProgressBar;
    TextView previewPercentText, previewSpeedText, previewFileNameText, editPercentText, editSpeedText, editFileNameText;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("DownloadActivity", "onCreate");
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and above, the layout is sized as if the status and navigation bars were
            // absent, and both bars are hidden in sticky immersive mode.
            getWindow().getDecorView().setSystemUiVisibility(
                    SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | SYSTEM_UI_FLAG_FULLSCREEN
                            | SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener
                    (new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            // When the system clears the full-screen bit, for example after a
                            // swipe shows the bars, the same flags are set again so the bars hide
                            // again.
                            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
                                decorView.setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                        | SYSTEM_UI_FLAG_FULLSCREEN
                                        | SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                        }
                    });
        }

        // The chooser and PRDownloader are set up before the layout. PRDownloader must be
        // initialized before either download runs, and downloads start only from the chooser.
        showChooseOptionDialog();
        initDownloader();

        setContentView(R.layout.video_share_activity);


        videoPlayer = (ExoVideoView) findViewById(R.id.videoView);
        downloadButton = (FloatingActionButton) findViewById(R.id.floatDownload);
        // Posted to the view, so it runs after the first layout pass and reads a measured width.
        updateVideoLayout();
        videoUrl = VideoShareState.editVideoUrl;
        playVideo(VideoShareState.videoUrl);

        // The player's back control goes through handleBackPressed, which closes the screen only
        // in portrait.
        videoPlayer.setBackListener((view, isPortrait) -> {
            return this.handleBackPressed(view, isPortrait);
        });
        videoPlayer.setOrientationListener(orientation -> {
            adjustVideoSize(orientation);
        });


        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser is built once in onCreate, so each tap shows the same dialog again.
                chooseOptionDialog.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player's resources when the activity is destroyed.
        videoPlayer.releasePlayer();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to the player, and the player's result decides whether the key is
        // consumed. All other keys get the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return videoPlayer.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // From API 24 an activity can stay visible while paused in multi-window mode, so above API
        // 23 playback follows onStart and onStop instead of onPause and onResume.
        if (Build.VERSION.SDK_INT <= 23) {
            videoPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT <= 23) {
            videoPlayer.resume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (Build.VERSION.SDK_INT > 23) {
            videoPlayer.resume();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if (Build.VERSION.SDK_INT > 23) {
            videoPlayer.pause();
        }
    }

    /**
     * Only portrait closes the screen; the player receives false in either orientation.
     */
    private boolean handleBackPressed(View view, boolean isPortrait) {
        if (isPortrait) {
            this.finish();
        }
        return false;
    }

    private void adjustVideoSize(int orientation) {
        // Orientation values 0 and 1 both stretch the player to fill its parent. Any other value
        // leaves the layout unchanged.
        if (orientation == 0) {
            ViewGroup.LayoutParams vl = videoPlayer.getLayoutParams();
            vl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            vl.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoPlayer.setLayoutParams(vl);

        } else if (orientation == 1) {
            ViewGroup.LayoutParams vl = videoPlayer.getLayoutParams();
            vl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            vl.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoPlayer.setLayoutParams(vl);
        }
    }

    private void playVideo(String url) {
        // The previous player is released first, so only one source plays at a time.
        videoPlayer.releasePlayer();

        // Only spaces are escaped: "leg day.mp4" becomes "leg%20day.mp4", and other characters
        // pass through unchanged.
        String videoString = url.replace(" ", "%20");
        SimpleMediaSource videoSource = new SimpleMediaSource(videoString);
        videoPlayer.play(videoSource);
    }

    private void updateVideoLayout() {
        videoPlayer.post(() -> {
            int measuredWidth = videoPlayer.getWidth();
            // Keeps the 720:405 ratio of the measured width, so 1080 px gives 1080 * 405 / 720 =
            // 607 after truncation. The view itself is still set to fill its parent.
            videoHeight = (int) (measuredWidth * 405f / 720);

            ViewGroup.LayoutParams videoLayoutParams = videoPlayer.getLayoutParams();
            videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            videoLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoPlayer.setLayoutParams(videoLayoutParams);
        });
    }


    private void showChooseOptionDialog() {
        chooseOptionDialog = new Dialog(VideoPlayShareActivity.this, R.style.Theme_Dialog);
        chooseOptionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestWindowFeature must run before setContentView; Android rejects it once content has
        // been added.
        chooseOptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        chooseOptionDialog.setCancelable(true);

        chooseOptionDialog.setContentView(R.layout.choose_download_option_dialog);

        cardEdit = (CardView) chooseOptionDialog.findViewById(R.id.cardEdit);
        cardPreview = (CardView) chooseOptionDialog.findViewById(R.id.cardPreview);

        // Edit: marks the choice as not for sharing, pauses playback so it does not run under the
        // dialog, and starts the edit download.
        cardEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseOptionDialog.dismiss();
                shareAfterDownload = false;
                videoPlayer.pause();
                showEditDownloadDialog();
            }
        });
        cardPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareAfterDownload = true;
                chooseOptionDialog.dismiss();
                videoPlayer.pause();
                showPreviewDownloadDialog();
            }
        });
    }

    private void showEditDownloadDialog() {
        // Each call builds a new dialog and rebinds the edit* fields, which the download callbacks
        // read when they fire. The dialog cannot be cancelled, so it closes only on error or when
        // the file is missing.
        editDialog = new Dialog(VideoPlayShareActivity.this, R.style.Theme_Dialog);
        editDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        editDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        editDialog.setCancelable(false);

        editDialog.setContentView(R.layout.edit_download_dialog);

        editPercentText = (TextView) editDialog.findViewById(R.id.txtEDownloadPer);
        editSpeedText = (TextView) editDialog.findViewById(R.id.txtEDownloadSpeed);
        editFileNameText = (TextView) editDialog.findViewById(R.id.txtEFileName);
        cardEditNext = (CardView) editDialog.findViewById(R.id.cardENext);
        editProgressBar = (CircularProgressBar) editDialog.findViewById(R.id.circularEProgressBar);

        LinearLayout linearAdLoad = (LinearLayout) editDialog.findViewById(R.id.linAdLoad);
        LinearLayout linearB = (LinearLayout) editDialog.findViewById(R.id.linB);

        cardEditNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The file is checked at tap time. If it exists, the dialog stays open and
                // GalleryActivity starts with CLEAR_TOP after the ad finishes; if it is gone, the
                // dialog closes with a toast.
                if (new File(VideoShareState.editFilePath).exists()) {
                    AdManager.getInstance().showAd(VideoPlayShareActivity.this, new AdManager.Callback() {
                        @Override
                        public void onComplete() {
                            startActivity(new Intent(VideoPlayShareActivity.this, GalleryActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                    });
                } else {
                    editDialog.dismiss();
                    Toast.makeText(VideoPlayShareActivity.this, "Video Availability Issue", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The dialog is shown first, and the download then fills in its name, progress and Next
        // card.
        editDialog.show();

        downloadForEdit(videoUrl);
    }

    private void showPreviewDownloadDialog() {
        previewDialog = new Dialog(VideoPlayShareActivity.this, R.style.Theme_Dialog);
        previewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        previewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        previewDialog.setCancelable(false);

        previewDialog.setContentView(R.layout.preview_download_dialog);

        previewPercentText = (TextView) previewDialog.findViewById(R.id.txtDownloadPer);
        previewSpeedText = (TextView) previewDialog.findViewById(R.id.txtDownloadSpeed);
        previewFileNameText = (TextView) previewDialog.findViewById(R.id.txtFileName);
        cardShare = (CardView) previewDialog.findViewById(R.id.cardShare);
        previewProgressBar = (CircularProgressBar) previewDialog.findViewById(R.id.circularProgressBar);

        LinearLayout linearAdLoad = (LinearLayout) previewDialog.findViewById(R.id.linAdLoad);
        LinearLayout linearB = (LinearLayout) previewDialog.findViewById(R.id.linB);

        cardShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (new File(VideoShareState.shareFilePath).exists()) {
                    previewDialog.dismiss();
                    AdManager.getInstance().showAd(VideoPlayShareActivity.this, new AdManager.Callback() {
                        @Override
                        public void onComplete() {
                            startActivity(new Intent(VideoPlayShareActivity.this, VideoShareClass.class).putExtra(Intent.EXTRA_TEXT, VideoShareState.shareFilePath).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                    });
                } else {
                    previewDialog.dismiss();
                    Toast.makeText(VideoPlayShareActivity.this, "Video Availability Issue", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The views are already bound from the layout above, so the download can update them
        // before the dialog becomes visible.
        downloadForPreview(VideoShareState.videoUrl);
        previewDialog.show();
    }

    private void initDownloader() {
        // Turns on PRDownloader's database, which it uses to resume partial downloads. Both
        // download methods depend on this call.
        PRDownloader.initialize(VideoPlayShareActivity.this, PRDownloaderConfig.newBuilder().setDatabaseEnabled(true).build());
    }

    private void downloadForEdit(String videoUrl) {
        // The edit copy goes to a folder named after the app_name string inside the app's private
        // files directory. That folder is created on first use.
        File dir = new File(getFilesDir(), getString(R.string.app_name));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String VIDEO_URL = videoUrl.replace(" ", "%20");

        // For a videoName of "squat", the path ends in "<app_name>/squat.mp4". Storing it in
        // VideoShareState lets the Next card check the same file.
        VideoShareState.editFilePath = dir.getAbsolutePath().concat("/").concat(VideoShareState.videoName + ".mp4");
        editFileNameText.setText("" + VideoShareState.videoName);
        // Any file already at that path counts as downloaded: the progress bar is set to 100 and
        // Next appears at once, with no network call.
        if (new File(VideoShareState.editFilePath).exists()) {
            editProgressBar.setProgress(100);
            editSpeedText.setVisibility(View.VISIBLE);
            cardEditNext.setVisibility(View.VISIBLE);
            editSpeedText.setText("Download Completed");

        } else {
            PRDownloader.download(VIDEO_URL, dir.getAbsolutePath(), VideoShareState.videoName + ".mp4").build()
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {
                            editPercentText.setText("Download Starting..");

                        }
                    })
                    .setOnPauseListener(new OnPauseListener() {
                        @Override
                        public void onPause() {
                        }

                    })
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {
                        }
                    })
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {
                            // totalBytes is zero or less when the server sends no length, so the
                            // update is skipped instead of dividing by zero.
                            if (progress.totalBytes <= 0) {
                                return;
                            }
                            // For 3,500,000 of 10,000,000 bytes, this gives 35, shown as "35 %".
                            // Integer division rounds down, so 100 is reached only when all bytes
                            // have arrived.
                            final long progresss = (progress.currentBytes * 100L) / progress.totalBytes;
                            editProgressBar.setProgress((int) progresss);
                            editPercentText.setText(progresss + " %");
                        }
                    })
                    .start(new OnDownloadListener() {
                        @Override
                        public void onError(com.downloader.Error error) {
                            // On failure the dialog closes and only a toast remains. Calling
                            // showEditDownloadDialog again starts a new attempt.
                            editDialog.dismiss();
                            Toast.makeText(VideoPlayShareActivity.this, "Error", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onDownloadComplete() {
                            // Completion shows the Next card, which is the only way forward from
                            // this non-cancellable dialog.
                            editSpeedText.setVisibility(View.VISIBLE);
                            cardEditNext.setVisibility(View.VISIBLE);
                            editSpeedText.setText("Download Completed");
                        }
                    });
        }
    }

    private void downloadForPreview(String videoUrl) {
        // The preview copy goes to the shared FileUtils.shareDir, which is created here if
        // missing.
        File dir = FileUtils.shareDir;
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String VIDEO_URL = videoUrl.replace(" ", "%20");
        System.out.println("LLL==" + dir.getAbsolutePath());
        // This path is later passed to VideoShareClass as EXTRA_TEXT, so it must match the file
        // PRDownloader writes below.
        VideoShareState.shareFilePath = dir.getAbsolutePath().concat("/").concat(VideoShareState.videoName + ".mp4");
        previewFileNameText.setText("" + VideoShareState.videoName);
        // As with the edit copy, an existing file is treated as complete and the Share card
        // appears at once.
        if (new File(VideoShareState.shareFilePath).exists()) {
            previewProgressBar.setProgress(100);
            previewSpeedText.setVisibility(View.VISIBLE);
            cardShare.setVisibility(View.VISIBLE);
            previewSpeedText.setText("Download Completed");

        } else {
            PRDownloader.download(VIDEO_URL, dir.getAbsolutePath(), VideoShareState.videoName + ".mp4").build()
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {
                            previewPercentText.setText("Download Starting..");

                        }
                    })
                    .setOnPauseListener(new OnPauseListener() {
                        @Override
                        public void onPause() {
                        }

                    })
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {
                        }
                    })
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {
                            if (progress.totalBytes <= 0) {
                                return;
                            }
                            // Uses the same percent calculation as the edit download, shown on the
                            // preview dialog's own views.
                            final long progresss = (progress.currentBytes * 100L) / progress.totalBytes;
                            previewProgressBar.setProgress((int) progresss);
                            previewPercentText.setText(progresss + " %");
                        }
                    })
                    .start(new OnDownloadListener() {
                        @Override
                        public void onError(com.downloader.Error error) {
                            // Unlike the edit path, the toast includes the downloader error text.
                            previewDialog.dismiss();
                            System.out.println("LOLO== " + error.toString());
                            Toast.makeText(VideoPlayShareActivity.this, "Error" + error.toString(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onDownloadComplete() {
                            // Shows the Share card, whose click checks the file again before
                            // leaving.
                            previewSpeedText.setVisibility(View.VISIBLE);
                            cardShare.setVisibility(View.VISIBLE);
                            previewSpeedText.setText("Download Completed");
                        }
                    });
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Dialogs take window focus away. When focus returns, the immersive flags are set again so
        // the bars stay hidden after a dialog closes.
        if (sdkVersion >= Build.VERSION_CODES.KITKAT && hasFocus) {
            this.getWindow().getDecorView().setSystemUiVisibility(
                    SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | SYSTEM_UI_FLAG_FULLSCREEN
                            | SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
