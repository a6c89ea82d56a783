package app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The images of one folder, newest first; the first one is the cover.
 */
public class Album {
    private final String name;
    private final List<MediaItem> media = new ArrayList<>();

    public Album(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<MediaItem> getMedia() {
        return media;
    }

    public MediaItem getCover() {
        return media.isEmpty() ? null : media.get(0);
    }
}
