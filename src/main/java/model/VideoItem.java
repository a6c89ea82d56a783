package model;

/**
 * One video of the feed.
 */
public class VideoItem {
    private final String title;
    private final String thumbnail;
    private final String link;
    private final String mp4;
    private final String size;

    public VideoItem(String title, String thumbnail, String link, String mp4, String size) {
        this.title = title;
        this.thumbnail = thumbnail;
        this.link = link;
        this.mp4 = mp4;
        this.size = size;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    /** The video downloaded for editing. */
    public String getLink() {
        return link;
    }

    /** The video played and downloaded as preview. */
    public String getMp4() {
        return mp4;
    }
}
