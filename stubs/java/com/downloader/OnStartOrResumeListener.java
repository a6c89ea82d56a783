// Stand-in for PRDownloader (not served), written from the app's calls.
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
