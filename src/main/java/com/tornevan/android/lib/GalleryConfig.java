/*
 * Holds display settings for a photo gallery grid, created only through Builder. Each setter
 * stores one value and returns the same builder for chaining, and build copies the builder's
 * fields into a new GalleryConfig through the private constructor. Values never set keep the
 * builder's defaults, such as a span count of 4, an image size of 120 and spacing of 8. The
 * config's fields are public and not final, so code holding a config can still change them after
 * build.
 */
package com.tornevan.android.lib;

public class GalleryConfig {
  public boolean showCamera;
  public int spanCount;
  public int imageSize;
  public int toolbarColor;
  public int toolbarTextColor;
  public int textSize;
  public int spacing;
  public String title;
  public String selectTitle;
  public boolean multiSelect;
  public int backgroundColor;

  /**
   * Private, so Builder.build is the only way to create one; values are copied, so later setter
   * calls on the builder leave an already built config unchanged.
   */
  private GalleryConfig(Builder builder) {
    this.showCamera = builder.showCamera;
    this.spanCount = builder.spanCount;
    this.imageSize = builder.imageSize;
    this.toolbarColor = builder.toolbarColor;
    this.toolbarTextColor = builder.toolbarTextColor;
    this.textSize = builder.textSize;
    this.spacing = builder.spacing;
    this.title = builder.title;
    this.selectTitle = builder.selectTitle;
    this.multiSelect = builder.multiSelect;
    this.backgroundColor = builder.backgroundColor;
  }

  public static class Builder {
    private int backgroundColor = -1;
    private boolean multiSelect = true;
    /**
     * Unlike the other builder fields this one is public, so it can be set directly as well as
     * through setSelectTitle; it stays null if neither is used.
     */
    public String selectTitle = null;
    private boolean showCamera = true;
    private int spanCount = 4;
    private int textSize = 9;
    private int spacing = 8;
    private String title = null;
    private int imageSize = 120;
    private int toolbarColor = -12627531;
    private int toolbarTextColor = -2;
    private boolean singleSelect = true;

    /**
     * Each call creates a new config from the current builder values, so one builder can produce
     * several configs.
     */
    public GalleryConfig build() {
      return new GalleryConfig(this);
    }

    public GalleryConfig.Builder setShowCamera(boolean show) {
      this.showCamera = show;
      return this;
    }

    public GalleryConfig.Builder setSingleSelect(boolean single_select) {
      this.singleSelect = single_select;
      return this;
    }

    public GalleryConfig.Builder setMultiSelect(boolean multi_select) {
      this.multiSelect = multi_select;
      return this;
    }

    public GalleryConfig.Builder setSelectTitle(String title) {
      this.selectTitle = title;
      return this;
    }

    public GalleryConfig.Builder setToolbarColor(int color) {
      this.toolbarColor = color;
      return this;
    }

    public GalleryConfig.Builder setToolbarTextColor(int color) {
      this.toolbarTextColor = color;
      return this;
    }

    public GalleryConfig.Builder setBackgroundColor(int color) {
      this.backgroundColor = color;
      return this;
    }

    public GalleryConfig.Builder setTextSize(int textSize) {
      this.textSize = textSize;
      return this;
    }

    public GalleryConfig.Builder setSpacing(int space) {
      this.spacing = space;
      return this;
    }

    public GalleryConfig.Builder setImageSize(int size) {
      this.imageSize = size;
      return this;
    }

    public GalleryConfig.Builder setSpanCount(int span_count) {
      this.spanCount = span_count;
      return this;
    }

    public GalleryConfig.Builder setTitle(String title) {
      this.title = title;
      return this;
    }
  }
}
