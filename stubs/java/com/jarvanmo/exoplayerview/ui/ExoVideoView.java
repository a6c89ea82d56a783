// Stand-in for the ExoVideoView library's player view (not served; no video is rendered).
// It keeps the source and the play state.
package com.jarvanmo.exoplayerview.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.jarvanmo.exoplayerview.media.SimpleMediaSource;

public class ExoVideoView extends FrameLayout {

    private SimpleMediaSource mediaSource;
    private boolean playing;
    private ExoVideoPlaybackControlView.ExoClickListener backListener;
    private ExoVideoPlaybackControlView.OrientationListener orientationListener;

    public ExoVideoView(Context context) {
        super(context);
    }

    public ExoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExoVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Takes the source and starts playing it. */
    public void play(SimpleMediaSource source) {
        mediaSource = source;
        playing = true;
    }

    /** Pauses. */
    public void pause() {
        playing = false;
    }

    /** Resumes the held source, if any. */
    public void resume() {
        playing = mediaSource != null;
    }

    /** Releases the player and its source. */
    public void releasePlayer() {
        mediaSource = null;
        playing = false;
    }

    /** Sets the visibility of a controller widget; an id this view does not hold is ignored. */
    public void changeWidgetVisibility(int id, int visibility) {
        View widget = findViewById(id);
        if (widget != null) {
            widget.setVisibility(visibility);
        }
    }

    public void setBackListener(ExoVideoPlaybackControlView.ExoClickListener listener) {
        backListener = listener;
    }

    public void setOrientationListener(ExoVideoPlaybackControlView.OrientationListener listener) {
        orientationListener = listener;
    }

    public SimpleMediaSource getMediaSource() {
        return mediaSource;
    }

    public String getUrl() {
        return mediaSource == null ? null : mediaSource.getUrl();
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && backListener != null) {
            boolean portrait = getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
            if (backListener.onClick(this, portrait)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
