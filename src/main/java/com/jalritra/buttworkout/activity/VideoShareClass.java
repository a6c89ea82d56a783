/*
 * Plays a video whose file path comes in the launching intent, and offers sharing the file and
 * rating the app. onCreate reads the path, builds the rating dialog, restores the back-press
 * counter from the application's preferences, starts playback, requests a native ad and then wires
 * the share buttons. The path string and the File built from it feed both playback and every share
 * action, so readIntentData must run before initPlayer and before any share click. Back presses
 * alternate between showing the rating dialog and returning to the album screen, and the counter
 * is stored on each press so the alternation carries over between visits.
 */
package com.jalritra.buttworkout.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import com.jalritra.buttworkout.LyricalApplication;
import com.jalritra.buttworkout.R;
import com.jalritra.buttworkout.nativetemplates.TemplateView;
import com.jalritra.buttworkout.ratingbar.RatingBar;
import com.google.android.gms.ads.nativead.NativeAd;
import com.jarvanmo.exoplayerview.ui.ExoVideoView;

import java.io.File;

import nativestyle.NativeTemplateStyle;

public class VideoShareClass extends AppCompatActivity {

    /**
     * Built once in readIntentData from videoPath; both share paths hand it to FileProvider to get
     * a content URI.
     */
    private File videoFile;
    private NativeAd nativeAd;
    RelativeLayout adContainer;
    TemplateView templateView;
    private String videoPath;
    LinearLayout shareButtonLayout,whatsappLayout,instaLayout,facebookLayout;
    ExoVideoView videoView;
    Dialog rateDialog;
    RatingBar ratingBar;
    CardView rateButtonCard,cancelButtonCard;
    /**
     * selectedRating starts at 5, the same as the star count preset on the bar, so pressing Rate
     * without touching the stars counts as a 5. backPressCount is loaded from the "count"
     * preference in onCreate.
     */
    int selectedRating = 5,backPressCount;

    /**
     * Asks the package manager for the package's info; NameNotFoundException means the package is
     * not installed, and control falls through to false.
     */
    private boolean isAppInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException ex) {
        }
        return false;
    }

    /**
     * Back listener for the player's own back control: the activity closes only when the player
     * passes doDefault as true, and the method returns false in both cases.
     */
    private boolean handleBackClick(View view, boolean doDefault){
        if(doDefault) {
            finish();
        }
        return false;
    }

    /**
     * The container is made visible only once an ad arrives. An ad already held in nativeAd is
     * passed to destroy() before the new one replaces it, so the field only ever holds the latest ad.
     */
    private void loadNativeAd() {
        adContainer=findViewById(R.id.native_ad_container);
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.ad_native_id));

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {

                if (VideoShareClass.this.nativeAd != null) {
                    VideoShareClass.this.nativeAd.destroy();
                }

                VideoShareClass.this.nativeAd = nativeAd;
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                adContainer.setVisibility(View.VISIBLE);
                templateView =  findViewById(R.id.my_template);
                templateView.setStyles(styles);
                templateView.setNativeAd(nativeAd);
            }

        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Builds the dialog once in onCreate; onBackPressed only calls show() on it, so this must run
     * before the first back press.
     */
    private void setupRateDialog(){
        rateDialog = new Dialog(this,R.style.Theme_Dialog);
        rateDialog.setContentView(R.layout.rate_dialog);
        rateDialog.setCancelable(true);
        // Replaces the dialog window's default background with a transparent one, so only the
        // inflated layout is drawn.
        rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ratingBar = rateDialog.findViewById(R.id.ratingBar);
        ratingBar.setStar(5);
        rateButtonCard = rateDialog.findViewById(R.id.btnRate);
        cancelButtonCard = rateDialog.findViewById(R.id.btnCancel);

        ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float rating) {
                // The cast truncates, so a rating of 3.5 becomes 3 and still passes the >= 3 test
                // on Rate.
                selectedRating = (int) rating;
            }
        });

        cancelButtonCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateDialog.dismiss();
                // Cancel returns to the album screen, with CLEAR_TOP and EXTRA_FROM_VIDEO set to
                // true, the same as the other two paths back to it.
                Intent intent = new Intent(VideoShareClass.this, MyAlbumClass.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("EXTRA_FROM_VIDEO", true);
                startActivity(intent);
            }
        });

        rateButtonCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateDialog.dismiss();
                // Ratings of 3 or more open this app's store listing. Lower ratings show a
                // thank-you toast and go back to the album instead.
                if (selectedRating >= 3) {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // NO_HISTORY keeps the store screen out of the back stack once the user leaves
                    // it, and MULTIPLE_TASK with NEW_DOCUMENT opens it in a task of its own.
                    myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    try {
                        startActivity(myAppLinkToMarket);
                    } catch (ActivityNotFoundException e) {
                        // Used when no installed app handles the market: scheme; it opens the same
                        // listing over http instead.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                }else{
                    Toast.makeText(VideoShareClass.this,"Thank You for Your Feedback",Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(VideoShareClass.this, MyAlbumClass.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("EXTRA_FROM_VIDEO", true);
                    startActivity(intent);
                }
            }
        });

    }

    private void playVideo(String path){
        // Releases the current player before the new source is played, so a repeat call does not
        // leave an old player running.
        videoView.releasePlayer();
        // Spaces are escaped before the path reaches the media source, so "/sdcard/My Video.mp4"
        // becomes "/sdcard/My%20Video.mp4". No other character is changed.
        com.jarvanmo.exoplayerview.media.SimpleMediaSource video = new com.jarvanmo.exoplayerview.media.SimpleMediaSource(path.replace(" ", "%20"));
        videoView.play(video);
    }

    private void fixVideoLayout(){
        // post() defers the check until after layout, when getWidth and getHeight return measured
        // sizes rather than 0.
        videoView.post(new Runnable() {
            @Override
            public void run() {
                if(videoView.getWidth() < videoView.getHeight()){
                    ViewGroup.LayoutParams lp = videoView.getLayoutParams();
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    videoView.setLayoutParams(lp);
                }else{
                    ViewGroup.LayoutParams lp = videoView.getLayoutParams();
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    videoView.setLayoutParams(lp);
                }
            }
        });
    }

    /**
     * Needs videoView and videoPath to be set already; onCreate calls it after readIntentData and
     * after finding the view.
     */
    private void initPlayer(){
        fixVideoLayout();
        playVideo(videoPath);
        videoView.setBackListener((view, doDefault) -> {
            return handleBackClick(view, doDefault);
        });
        // Hides the player's top controller bar and its enter-fullscreen button.
        videoView.changeWidgetVisibility(R.id.exo_player_controller_top, View.GONE);
        videoView.changeWidgetVisibility(R.id.exo_player_enter_fullscreen, View.GONE);
    }

    private void readIntentData(){
        // The path arrives as the EXTRA_TEXT string extra.
        videoPath = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        videoFile = new File(videoPath);
    }

    /**
     * Sends the video to a single app chosen by package name. FileProvider turns the file into a
     * content URI under the "<package>.provider" authority, and the read-URI grant lets the
     * receiving app open it. If the package is not installed, a toast naming appName is shown and
     * nothing is sent.
     */
    public void shareToApp(String packageName,String appName){
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(this,
                        getApplicationContext().getPackageName() +  ".provider", videoFile));
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if(isAppInstalled(packageName,this)){
            // setPackage limits the chooser to targets inside that one package.
            shareIntent.setPackage(packageName);
            startActivity(Intent.createChooser(shareIntent, "Share Video"));
        }else{
            Toast.makeText(getApplicationContext(),"Please Install "+appName,Toast.LENGTH_SHORT).show();
        }

    }

    // Every other back press shows the rating dialog instead of returning to the album
    @Override
    public void onBackPressed() {
        // Even counts show the dialog and odd counts open the album, and each press adds one
        // either way. For example, with a stored count of 0, the first press shows the dialog and
        // stores 1, and the second press opens the album and stores 2.
        if(backPressCount%2==0){
            LyricalApplication.preferences.putInt("count", backPressCount += 1);
            // The field is read back from preferences after the write, so it holds the stored
            // value.
            backPressCount = LyricalApplication.preferences.getInt("count");
            rateDialog.show();
        }else{
            LyricalApplication.preferences.putInt("count", backPressCount += 1);
            backPressCount = LyricalApplication.preferences.getInt("count");
            Intent intent = new Intent(VideoShareClass.this, MyAlbumClass.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("EXTRA_FROM_VIDEO", true);
            VideoShareClass.this.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_play);
        initEmptyHook();
        readIntentData();
        setupRateDialog();

        // Restores the count written by onBackPressed, so the even/odd alternation continues from
        // the last visit instead of restarting.
        backPressCount = LyricalApplication.preferences.getInt("count");
        videoView = findViewById(R.id.videoView);
        initPlayer();
        loadNativeAd();

        whatsappLayout = findViewById(R.id.imgWhatsapp);
        facebookLayout = findViewById(R.id.imgFacebook);
        instaLayout = findViewById(R.id.imgInsta);

        shareButtonLayout = findViewById(R.id.imgShare);
        facebookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 shareToApp("com.facebook.katana","Facebook");
            }
        });

        whatsappLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToApp("com.whatsapp","Whatsapp");
            }
        });

        instaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToApp("com.instagram.android","Instagram");
            }
        });

        shareButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(VideoShareClass.this,
                                getApplicationContext().getPackageName() + ".provider", videoFile));
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, getString(R.string.app_name)));
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Destroys the last ad the listener kept, then releases the player before the activity
        // goes away.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        videoView.releasePlayer();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // From API 24 a paused activity can stay visible in multi-window mode. So above 23, pause()
        // and resume() follow onStop and onStart, and up to 23, pause() runs in onPause.
        if(Build.VERSION.SDK_INT<=23){
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(Build.VERSION.SDK_INT<=23){
            videoView.resume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(Build.VERSION.SDK_INT>23){
            videoView.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(Build.VERSION.SDK_INT>23){
            videoView.pause();
        }
    }

    private void initEmptyHook(){

    }
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }
}
