// Stand-in for the ExoVideoView library's media source (not served): holds the address to play.
package com.jarvanmo.exoplayerview.media;

public class SimpleMediaSource {

    private final String url;

    public SimpleMediaSource(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
