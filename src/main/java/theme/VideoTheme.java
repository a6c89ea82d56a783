package theme;

/**
 * The look of a built video.
 */
public enum VideoTheme {
    Shine3
}
