package app.model;

/**
 * One image of the device's media store: its file path and whether the picker has it selected.
 */
public class MediaItem {
    private String path;
    private boolean checked;

    public MediaItem() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
