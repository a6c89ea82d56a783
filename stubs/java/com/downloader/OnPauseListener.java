// Stand-in for PRDownloader (not served), written from the app's calls.
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
