/*
 * Hosts a photo gallery in R.id.gallery_root through BaseActivity and wires a header with back,
 * album, selected-count and send controls. onCreate sets the content view and finds the views
 * before attaching the gallery and building the crop dialog, because the overridden callbacks
 * write into those views. When onPhotosSelected is called, the list is kept in the static
 * pickedPhotos and a dialog offers cropping; tapping its card dismisses the dialog and starts
 * CropActivity.
 */
package com.tornevan.android.lib;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import gallery.BaseActivity;

import com.jalritra.buttworkout.R;
import com.jalritra.buttworkout.activity.CropActivity;

import app.model.MediaItem;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends BaseActivity implements View.OnClickListener {
  TextView folderName;
  ImageView back;
  private TextView selectedCount;
  private LinearLayout album;
  private LinearLayout sendPhotos;
  CardView cropCard;
  /**
   * Returned by getSelectedPhotos; nothing in this class adds to it.
   */
  public List<MediaItem> selectedPhotos = new ArrayList<>();

  /**
   * Static, so the last selection stays reachable from other classes after this activity finishes;
   * each onPhotosSelected call replaces it rather than appending.
   */
  public static List<MediaItem> pickedPhotos = new ArrayList<>();
  Dialog cropDialog;

  private void initViews() {
    this.back = this.findViewById(R.id.imgBack);
    this.folderName = this.findViewById(R.id.txtFolderName);
    this.album = this.findViewById(R.id.album);
    this.selectedCount = this.findViewById(R.id.selected_count);
    this.sendPhotos = this.findViewById(R.id.send_photos);
    this.album.setOnClickListener(this);
    this.selectedCount.setOnClickListener(this);
    this.sendPhotos.setOnClickListener(this);
    this.back.setOnClickListener(this);
  }

  private void initCropDialog() {
    this.cropDialog = new Dialog(this, R.style.Theme_Dialog);
    // FEATURE_NO_TITLE must be requested before setContentView.
    this.cropDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // A transparent window background means only the dialog layout's own views are drawn.
    this.cropDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    this.cropDialog.setCancelable(true);
    this.cropDialog.setContentView(R.layout.crop_info_dialog);
    this.cropCard = this.cropDialog.findViewById(R.id.cardCrop);
    this.cropCard.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        GalleryActivity.this.cropDialog.dismiss();
        // Activities above an existing CropActivity are cleared.
        GalleryActivity.this.startActivity((new Intent(GalleryActivity.this, CropActivity.class)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
      }
    });
  }

  @Override
  public void onFolderChanged(String name) {
    this.folderName.setText(name);
  }

  @Override
  public void onPhotoClick(MediaItem item) {
  }

  @Override
  public void onSelectedCountChanged(int count) {
    // INVISIBLE rather than GONE keeps the count's space in the header, so the layout does not
    // shift when the count reaches 0.
    this.selectedCount.setVisibility(count > 0?View.VISIBLE:View.INVISIBLE);
    this.selectedCount.setText(String.valueOf(count));
  }

  @Override
  public GalleryConfig getGalleryConfig() {
    // Camera is off while multi-select and single-select are both set to true; every setting is
    // stored on the builder and copied into the config by build.
    return (new GalleryConfig.Builder()).setShowCamera(false).setMultiSelect(true).setSingleSelect(true).setSpanCount(4).setImageSize(120).setToolbarColor(-12627531).setToolbarTextColor(-2).setBackgroundColor(-1).setTextSize(12).setSpacing(8).setTitle("jjjjj").setSelectTitle("Choose Directory").build();
  }

  @Override
  public void onPhotosSelected(List<MediaItem> photos) {
    pickedPhotos = photos;
    this.cropDialog.show();
  }

  @Override
  public List<MediaItem> getSelectedPhotos() {
    return this.selectedPhotos;
  }

  @Override
  public void onClick(View view) {
    // selectedCount also sends its clicks here but matches no branch, so tapping it does nothing.
    int id = view.getId();
    if(id == R.id.album) {
      this.showAlbums();
    } else if(id == R.id.imgBack) {
      this.finish();
    } else if(id == R.id.send_photos) {
      this.sendSelectedPhotos();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.gallery_activity);
    this.initViews();

    this.attachGallery(R.id.gallery_root);
    this.initCropDialog();
  }
}
