// Stand-in for the ExoVideoView library's controller (not served): only the callback interfaces
// the app hands to ExoVideoView.
package com.jarvanmo.exoplayerview.ui;

import android.view.View;

public final class ExoVideoPlaybackControlView {

    private ExoVideoPlaybackControlView() {
    }

    /** Back button of the player; the answer tells whether the press was handled. */
    public interface ExoClickListener {
        boolean onClick(View view, boolean isPortrait);
    }

    public interface OrientationListener {
        void onOrientationChanged(int orientation);
    }
}
