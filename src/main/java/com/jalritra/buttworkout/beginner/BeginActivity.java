/*
 * Start screen with three cards: two open the video tabs and the album, behind a
 * storage-permission check and an ad helper, and the third opens the app's store listing. The
 * application object supplies a list of services, which is shown only when it holds more than one
 * entry, and tapping an entry opens its URL. A native ad, once loaded, takes the place of the top
 * layout and is destroyed together with the activity.
 */
package com.jalritra.buttworkout.beginner;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import com.jalritra.buttworkout.LyricalApplication;
import com.jalritra.buttworkout.R;
import com.jalritra.buttworkout.activity.MyAlbumClass;
import com.jalritra.buttworkout.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;

import helper.AdManager;
import model.ServiceItem;
import nativestyle.NativeTemplateStyle;

public class BeginActivity extends AppCompatActivity {

    LinearLayout adsLayout,lin1Layout,topLayout,lyricalCard,albumCard,rateCard;
    RecyclerView serviceList;
    private NativeAd nativeAd;
    LyricalApplication app;
    public int selectedAction;
    ArrayList<ServiceItem> serviceItems = new ArrayList<>();

    /**
     * When an ad loads, lin1Layout is shown in place of topLayout. An ad already held is passed to
     * destroy() before it is replaced.
     */
    private void loadNativeAd(){

        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.ad_native_id));

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                if (BeginActivity.this.nativeAd != null) {
                    BeginActivity.this.nativeAd.destroy();
                }

                BeginActivity.this.nativeAd = nativeAd;
                lin1Layout.setVisibility(View.VISIBLE);
                topLayout.setVisibility(View.GONE);
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                TemplateView template = BeginActivity.this.findViewById(R.id.my_template);
                template.setVisibility(View.VISIBLE);
                template.setStyles(styles);
                template.setNativeAd(nativeAd);
            }

        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Requests both storage permissions under request code 7. The card that triggered the request
     * returns without acting, so the user taps it again after granting.
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE},
                7);
    }

    public void loadServices(){
        // A list of one entry or none leaves adsLayout as it was inflated, and no adapter is set.
        if(app.getServices().size()>1) {
            adsLayout.setVisibility(View.VISIBLE);
            // Replaces the field's initial empty list with the application's list, which the click
            // listener below reads by position.
            serviceItems = app.getServices();
            serviceList.setAdapter(new ApiAdapter(this, serviceItems, new ApiAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    try {
                        // Opens the tapped entry's URL. Any exception from building or starting
                        // the intent, such as ActivityNotFoundException when nothing handles the
                        // URL, is swallowed, so the tap just does nothing.
                        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(serviceItems.get(position).getUrl()));
                        startActivity(browse);
                    } catch (Exception ignore) {}
                }
            }));
        }
    }

    /**
     * True only when both write and read external storage are granted; if either is missing the
     * result is false.
     */
    public boolean hasStoragePermission() {
        int writePermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);

        return writePermission == PackageManager.PERMISSION_GRANTED &&
                readPermission == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.begin_activity);
        // The application object is kept so that loadServices can call getServices() on it.
        app = (LyricalApplication)getApplicationContext();
        lin1Layout = findViewById(R.id.lin1);
        topLayout = findViewById(R.id.linTop);
        adsLayout = findViewById(R.id.linAds);
        serviceList = findViewById(R.id.recService);

        lyricalCard = findViewById(R.id.cardLyrical);
        albumCard = findViewById(R.id.cardAlbum);
        rateCard = findViewById(R.id.cardRate);

        // Runs after app, adsLayout and serviceList are assigned, because loadServices uses all
        // three.
        loadServices();
        loadNativeAd();

        lyricalCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!hasStoragePermission()) {
                    requestStoragePermission();
                    return;
                }
                // Set before showAd() so it holds the chosen card (1 for this card, 2 for the album)
                // while the helper runs.
                selectedAction = 1;
                // The next screen starts only in onComplete, once the ad helper calls back.
                AdManager.getInstance().showAd(BeginActivity.this, new AdManager.Callback() {
                    @Override
                    public void onComplete() {
                        // CLEAR_TOP: if a MainActivity is already in the task, the activities
                        // above it are cleared instead of a second copy being stacked.
                        Intent i = new Intent(BeginActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                    }
                });
            }
        });

        albumCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!hasStoragePermission()) {
                    requestStoragePermission();
                    return;
                }
                selectedAction = 2;
                AdManager.getInstance().showAd(BeginActivity.this, new AdManager.Callback() {
                    @Override
                    public void onComplete() {
                        Intent i = new Intent(BeginActivity.this, MyAlbumClass.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                    }
                });
            }
        });

        rateCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tries the market: scheme first and falls back to the http listing when no app
                // handles it, the same as the rating dialog does.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Destroys the last ad kept by the load listener, if any arrived.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
}
