package model;

/**
 * The prepared audio track of a video build.
 */
public class AudioInfo {
    /** Length in milliseconds. */
    public int duration;
}
