/*
 * Walks the user through cropping each picked photo to a 9:16 frame and saves each crop as a JPEG.
 * onCreate loads the photo list, resets the shared saved-path list and computes seconds per image.
 * Each press of the finish item runs SaveImageTask, which shows the next photo or, after the last,
 * copies a bundled audio file and opens the done dialog. Making a video starts a service and shows
 * a progress dialog fed through a listener on the application. When it finishes, a tap shows an ad
 * and then opens the share screen.
 */
package com.jalritra.buttworkout.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.jalritra.buttworkout.LyricalApplication;
import com.jalritra.buttworkout.R;
import com.jalritra.buttworkout.imagecrop.view.ImageCropView;
import com.jalritra.buttworkout.nativetemplates.TemplateView;
import com.jalritra.buttworkout.services.ImageProAsync;
import com.jalritra.buttworkout.services.VideoProAsync;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.iammert.tileprogressview.TiledProgressView;
import com.tornevan.android.lib.GalleryActivity;

import app.model.MediaItem;
import helper.AdManager;
import core.ProgressListener;
import helper.VideoShareState;
import theme.VideoTheme;
import model.AudioInfo;
import storage.FileUtils;
import nativestyle.NativeTemplateStyle;
import transition.TransitionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CropActivity extends AppCompatActivity {
   /**
    * Saves the current crop off the main thread, then moves to the next photo on the main thread;
    * croppedImagePath is the only result passed between the two halves, and null means nothing is
    * recorded.
    */
   public class SaveImageTask extends AsyncTask<Void, Void, Void> {
      public SaveImageTask() {
      }

      protected Void doInBackground(Void... params) {
         Bitmap croppedImage = CropActivity.this.imageCropView.getCroppedImage();
         CropActivity.this.croppedImagePath = null;
         if (croppedImage != null) {
            // Files go under the app's private files directory, in a subfolder named after the
            // app_name string, which mkdirs creates when absent.
            File filesDir = CropActivity.this.getFilesDir();
            StringBuilder dirPath = new StringBuilder();
            dirPath.append(filesDir.getAbsolutePath());
            dirPath.append("/");
            dirPath.append(CropActivity.this.getString(R.string.app_name));
            File appDir = new File(dirPath.toString());
            appDir.mkdirs();
            // The name has millisecond resolution, so two saves within one second get two files.
            String timeStamp = (new SimpleDateFormat("yyyyMMdd_HHmmss_SSS")).format(new Date());
            StringBuilder fileName = new StringBuilder();
            fileName.append(timeStamp);
            fileName.append(".jpeg");
            File imageFile = new File(appDir, fileName.toString());
            imageFile.renameTo(imageFile);
            StringBuilder imagePath = new StringBuilder();
            imagePath.append(filesDir.getAbsolutePath());
            imagePath.append("/");
            imagePath.append(CropActivity.this.getString(R.string.app_name));
            imagePath.append("/");
            imagePath.append(timeStamp);
            imagePath.append(".jpeg");
            // This is the same path as imageFile. When croppedImage is null it stays null.
            CropActivity.this.croppedImagePath = imagePath.toString();

            try {
               OutputStream stream = new FileOutputStream(imageFile);
               // JPEG at quality 100. On an error the path is not recorded in onPostExecute.
               croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, stream);
               stream.flush();
               stream.close();
            } catch (Exception e) {
               e.printStackTrace();
               CropActivity.this.croppedImagePath = null;
            }
         }

         return null;
      }

      protected void onPostExecute(Void result) {
         super.onPostExecute(result);
         // Removes the progress spinner that was put on the menu item when the save began.
         CropActivity.this.actionItem.setActionView(null);
         if (CropActivity.this.croppedImagePath != null) {
            CropActivity.this.addSavedPath(CropActivity.this.croppedImagePath);
         }
         // The index advances even when the save failed, so a failed crop is skipped rather than
         // retried; with 3 photos, the third save brings currentIndex to 3, which ends the loop.
         ++CropActivity.this.currentIndex;
         if (CropActivity.this.currentIndex >= CropActivity.this.imageList.size()) {
            CropActivity.this.prepareTempAudio();
            CropActivity.this.doneDialog.show();
         } else {
            CropActivity.this.showImage(CropActivity.this.imageList.get(CropActivity.this.currentIndex).getPath());
            CropActivity.this.updateIndicator();
         }
      }

      protected void onPreExecute() {
         super.onPreExecute();
      }
   }

   List<MediaItem> imageList;
   ImageCropView imageCropView;
   MenuItem actionItem;
   TextView indicatorText;
   private String croppedImagePath;
   public int currentIndex = 0;
   private String sharedVideoPath;
   LyricalApplication app;
   Dialog doneDialog;
   Dialog savingDialog;
   CardView doneCard;
   CardView makeVideoCard;
   LinearLayout nativeAdContainer;
   LinearLayout bannerContainer;
   LinearLayout startBanner;
   TemplateView nativeTemplate;
   LinearLayout adsContainer;
   LinearLayout progressContainer;
   TiledProgressView progressView;
   TextView statusText;
   private AdView bannerAdView;
   private NativeAd nativeAd;

   /**
    * Reads the duration of VideoShareState.editFilePath in milliseconds; the division by 1000L is
    * integer division before the float cast, so 12,750 ms gives 12.0. Any exception, including an
    * unset path or missing metadata, gives 30 seconds.
    */
   private float getVideoDurationSeconds() {
      float duration;
      try {
         MediaMetadataRetriever retriever = new MediaMetadataRetriever();
         retriever.setDataSource(VideoShareState.editFilePath);
         duration = (float) (Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000L);
         retriever.release();
      } catch (Exception e) {
         duration = 30.0F;
      }

      return duration;
   }

   private void loadBannerAd() {
      AdRequest adRequest = (new AdRequest.Builder()).build();
      this.bannerAdView.setAdSize(AdSize.BANNER);
      this.bannerAdView.loadAd(adRequest);
   }

   /**
    * Opens the share screen with the video path received in onCompleted, passed as EXTRA_TEXT,
    * then finishes this activity.
    */
   private void shareVideo() {
      Intent intent = new Intent(this, VideoShareClass.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtra(Intent.EXTRA_TEXT, this.sharedVideoPath);
      TransitionUtils.startWithTransition(this.imageCropView, intent);
      this.finish();
   }

   /**
    * A newly loaded native ad destroys and replaces the previous one, so only one is held for
    * onDestroy to release; the container becomes visible only when an ad arrives.
    */
   private void loadNativeAd() {
        new AdLoader.Builder(this, getString(R.string.ad_native_id))
                .forNativeAd(nativeAd -> {
                    if (this.nativeAd != null) {
                        this.nativeAd.destroy();
                    }
                    this.nativeAd = nativeAd;
                    NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                    nativeAdContainer.setVisibility(View.VISIBLE);
                    nativeTemplate.setStyles(styles);
                    nativeTemplate.setNativeAd(nativeAd);

                })
                .build().loadAd(new AdRequest.Builder().build());
    }

   /**
    * Copies the raw resource into temp.mp3 in the temp directory 1 KB at a time, replacing any old
    * file; a read of 0 or -1 ends the copy. It then opens the file in a MediaPlayer and stores an
    * AudioInfo on the application before releasing the player. Any exception is only logged.
    */
   private void prepareTempAudio() {
      try {
         File tempFile = new File(FileUtils.tempDirectory, "temp.mp3");
         if (tempFile.exists()) {
            FileUtils.deleteFile(tempFile);
         }

         InputStream input = this.getResources().openRawResource(R.raw.dumm);
         FileOutputStream output = new FileOutputStream(tempFile);
         byte[] buffer = new byte[1024];

         while(true) {
            int read = input.read(buffer);
            if (read <= 0) {
               input.close();
               output.close();
               MediaPlayer player = new MediaPlayer();
               player.setDataSource(tempFile.getAbsolutePath());
               player.setAudioStreamType(AudioManager.STREAM_MUSIC);
               player.prepare();
               final AudioInfo audioInfo = new AudioInfo();
               player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                  public void onPrepared(MediaPlayer mp) {
                     audioInfo.duration = mp.getDuration();
                     mp.stop();
                  }
               });
               app.setAudioInfo(audioInfo);
               player.release();
               break;
            }

            output.write(buffer, 0, read);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Built once in onCreate and not cancelable, so the user must choose from it; the make-video
    * card fixes the theme to Shine3, records its name on the application and passes it to
    * ImageProAsync as selected_theme.
    */
   private void createDoneDialog() {
      this.doneDialog = new Dialog(this, R.style.Theme_Dialog);
      this.doneDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      this.doneDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      this.doneDialog.setCancelable(false);
      this.doneDialog.setContentView(R.layout.crop_done_dialog);
      this.makeVideoCard = this.doneDialog.findViewById(R.id.cardMakeVideo);
      this.makeVideoCard.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            CropActivity.this.doneDialog.dismiss();
            Intent intent = new Intent(CropActivity.this.getApplicationContext(), ImageProAsync.class);
            app.selectedTheme = VideoTheme.Shine3;
            CropActivity.this.app.setThemeName(CropActivity.this.app.selectedTheme.toString());
            intent.putExtra("selected_theme", CropActivity.this.app.getThemeName());
            CropActivity.this.startService(intent);
            CropActivity.this.showSavingDialog();
         }
      });
   }

   /**
    * Shows a 1-based position: currentIndex 1 of five photos reads "2 / 5".
    */
   private void updateIndicator() {
      StringBuilder text = new StringBuilder();
      text.append(this.currentIndex + 1);
      text.append(" / ");
      text.append(this.imageList.size());
      this.indicatorText.setText(text.toString());
   }

   /**
    * Saved paths collect in crop order in shared state that onCreate clears.
    */
   private void addSavedPath(String path) {
      VideoShareState.savedPaths.add(path);
   }

   private void showImage(String path) {
      this.imageCropView.setImageFilePath(path);
      this.imageCropView.setAspectRatio(9, 16);
   }

   /**
    * The AdView is created in code and placed into startBanner, with its container made visible,
    * only once an ad has loaded.
    */
   public void setupBannerAd() {
      this.startBanner = this.findViewById(R.id.startBanner);
      this.bannerContainer = this.findViewById(R.id.linBanner);
      this.bannerAdView = new AdView(this);
      this.bannerAdView.setAdUnitId(this.getResources().getString(R.string.admob_banner));
      this.loadBannerAd();
      this.bannerAdView.setAdListener(new AdListener() {
         public void onAdClicked() {
            super.onAdClicked();
         }

         public void onAdFailedToLoad(LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
         }

         public void onAdLoaded() {
            super.onAdLoaded();
            CropActivity.this.bannerContainer.setVisibility(View.VISIBLE);
            CropActivity.this.startBanner.removeAllViews();
            startBanner.addView(bannerAdView);
         }
      });
   }

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.image_crop_activity);
      this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      this.imageCropView = this.findViewById(R.id.imgCropView);
      this.indicatorText = this.findViewById(R.id.txtIndicator);
      this.imageList = new ArrayList<>();
      this.app = LyricalApplication.getInstance();
      // pickedPhotos must be non-empty. Index 0 is shown at once, and the size is divided into
      // the duration below.
      this.imageList = GalleryActivity.pickedPhotos;
      VideoShareState.savedPaths.clear();
      this.showImage(this.imageList.get(this.currentIndex).getPath());
      this.createDoneDialog();

      try {
         VideoShareState.videoDuration = this.getVideoDurationSeconds();
      } catch (NullPointerException e) {
         VideoShareState.videoDuration = 30.0F;
      }

      // For example, 30 seconds over 6 photos gives 5.0 seconds per image.
      this.app.setDurationPerImage(VideoShareState.videoDuration / this.imageList.size());
      this.setupBannerAd();
      this.updateIndicator();
   }

   public boolean onCreateOptionsMenu(Menu menu) {
      this.getMenuInflater().inflate(R.menu.menu_next, menu);
      return true;
   }

   protected void onDestroy() {
      if (this.bannerAdView != null) {
         this.bannerAdView.destroy();
      }

      if (this.nativeAd != null) {
         this.nativeAd.destroy();
      }

      super.onDestroy();
   }

   public boolean onOptionsItemSelected(MenuItem item) {
      switch(item.getItemId()) {
      case R.id.action_finish:
         this.actionItem = item;
         // The spinner marks a save in progress; the task starts only when the crop view reports
         // ready, otherwise the spinner stays.
         item.setActionView(new ProgressBar(this));
         if (this.imageCropView.isReady()) {
            (new SaveImageTask()).execute();
         }

         return true;
      case android.R.id.home:
         this.finish();
         return true;
      default:
         return super.onOptionsItemSelected(item);
      }
   }

   /**
    * Clearing the listener stops the service's progress from reaching this activity's views while
    * it is stopped; if the VideoProAsync service is running, the activity also finishes.
    */
   protected void onStop() {
      super.onStop();
      this.app.setProgressListener(null);
      if (LyricalApplication.isServiceRunning(this, VideoProAsync.class)) {
         this.finish();
      }

   }

   /**
    * A new dialog is built on each call, and its views are looked up before the listener that
    * updates them is installed.
    */
   public void showSavingDialog() {
      this.savingDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
      this.savingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      this.savingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      this.savingDialog.setCancelable(false);
      this.savingDialog.setContentView(R.layout.saving_dialog);
      this.statusText = this.savingDialog.findViewById(R.id.txtStatus);
      this.progressView = this.savingDialog.findViewById(R.id.tiledPro);
      this.progressView.setLoadingColorRes(R.color.love_red);
      this.doneCard = this.savingDialog.findViewById(R.id.cardView);
      this.nativeAdContainer = this.savingDialog.findViewById(R.id.linearNative);
      this.adsContainer = this.savingDialog.findViewById(R.id.linAds);
      this.progressContainer = this.savingDialog.findViewById(R.id.linProgress);
      this.nativeTemplate = this.savingDialog.findViewById(R.id.my_template);
      this.loadNativeAd();
      this.app.setProgressListener(new ProgressListener() {
         public void onCompleted(String path) {
            CropActivity.this.progressView.setLoadingColorRes(R.color.color4);
            CropActivity.this.statusText.setText("Lyrical Video Created Successfully");
            CropActivity.this.sharedVideoPath = path;
            CropActivity.this.progressView.setVisibility(View.GONE);
            CropActivity.this.doneCard.setVisibility(View.VISIBLE);
         }

         public void onEncodingProgress(float progress) {
            // Encoding fills the last three quarters of the bar: 0 maps to 25, 40 to 55, 100 to
            // 100.
            int value = (int)(progress * 75.0F / 100.0F + 25.0F);
            CropActivity.this.progressView.setProgress(value);
         }

         public void onPreparingProgress(float progress) {
            // Preparing fills the first quarter: 60 maps to 15, 100 to 25.
            int value = (int)(progress * 25.0F / 100.0F);
            CropActivity.this.progressView.setProgress(value);
         }

         public void onFailed() {
            CropActivity.this.savingDialog.dismiss();
            Toast.makeText(CropActivity.this, "Video Creation Failed", Toast.LENGTH_SHORT).show();
         }
      });
      this.doneCard.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            // Shows the ad area, hides the progress, closes the dialog, and opens the share screen
            // only after the ad manager reports completion.
            CropActivity.this.adsContainer.setVisibility(View.VISIBLE);
            CropActivity.this.progressContainer.setVisibility(View.GONE);
            CropActivity.this.savingDialog.dismiss();
            AdManager.getInstance().showAd(CropActivity.this, new AdManager.Callback() {
               @Override
               public void onComplete() {
                  shareVideo();
               }
            });
         }
      });
      this.savingDialog.show();
   }
}
