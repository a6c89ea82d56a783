// Stand-in for PRDownloader (not served), written from the app's calls.
package com.downloader;

/** Bytes written so far and the full length (-1 when the server does not tell it). */
public class Progress {

    public long currentBytes;
    public long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
