/*
 * Full-screen screen with two fragment pages in a ViewPager and a TabLayout that TabHelper keeps
 * in step with the pager. A banner ad is created in code and added to the layout once it loads.
 * onCreate builds the fragment list and the tab titles, wires the pager and tabs, starts the
 * banner and asks for storage permissions if either is missing. TabHelper is attached in onStart
 * and detached in onStop, and the banner is destroyed in onDestroy.
 */
package com.jalritra.buttworkout.beginner;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import com.jalritra.buttworkout.R;
import com.jalritra.buttworkout.fragments.LatestFragment;
import com.jalritra.buttworkout.fragments.VideoStatusFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tabs.TabHelper;

public class MainActivity extends AppCompatActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    private TabHelper tabHelper;
    LinearLayout bannerLayout,startBannerLayout;

    private AdView adView;
    private ArrayList<String> menuTitles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // The ads SDK needs the size and unit id set before loadAd, so setupBanner sets the unit
        // id first and then calls this.
        adView.setAdSize(AdSize.BANNER);

        adView.loadAd(adRequest);
    }

    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE},
                7);
    }

    public boolean hasStoragePermission() {
        int writePermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);

        return writePermission == PackageManager.PERMISSION_GRANTED &&
                readPermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The AdView is created in code and only put on screen inside onAdLoaded(). There, linBanner is shown
     * and startBanner's children are replaced by the ad.
     */
    public void setupBanner(){
        startBannerLayout = findViewById(R.id.startBanner);
        bannerLayout = findViewById(R.id.linBanner);

        adView = new AdView(this);
        adView.setAdUnitId(this.getResources().getString(R.string.admob_banner));
        loadBannerAd();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                bannerLayout.setVisibility(View.VISIBLE);
                // Clearing startBanner first makes the ad its only child, and it keeps a second
                // onAdLoaded from adding a view that already has a parent.
                startBannerLayout.removeAllViews();
                startBannerLayout.addView(adView);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back finishes this activity directly.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main_activity);
        // Tab titles come from R.array.menuOptions; only the first two entries are used, so the
        // array needs at least two.
        menuTitles = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.menuOptions)));
        // List order sets page order: index 0 is LatestFragment and index 1 is
        // VideoStatusFragment, matching the two tabs added below.
        fragments.add(new LatestFragment());
        fragments.add(new VideoStatusFragment());

        viewPager = findViewById(R.id.container);
        // Pages are served straight from the fragments list, so getCount is 2 here.
        FragmentPagerAdapter fragmentAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {return fragments.get(position);}
            @Override
            public int getCount() {return fragments.size();}
        };
        viewPager.setAdapter(fragmentAdapter);
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        tabHelper = new TabHelper(tabLayout);
        tabHelper.addTab(menuTitles.get(0), R.drawable.ic_svg_music,R.color.love_red);
        tabHelper.addTab(menuTitles.get(1), R.drawable.ic_svg_trending,R.color.love_red);
        tabHelper.selectTab(0);
        // TabHelper is also registered as a page-change listener so the tab state follows swipes.
        viewPager.addOnPageChangeListener(tabHelper);

        setupBanner();
        // Prompts only when either storage permission is missing; the result comes back in
        // onRequestPermissionsResult with code 7.
        if (!hasStoragePermission()) {
            requestStoragePermission();
        }
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 7:
                // An empty grantResults means the request was interrupted, and nothing is shown.
                // Index 0 is write and index 1 is read, in the order they were requested; if
                // either is denied, a toast is shown.
                if (grantResults.length > 0) {
                    boolean writePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean readPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    if (!writePermission || !readPermission)
                        Toast.makeText(this, "Permission Denied", Toast.LENGTH_LONG).show();
                }

                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reattaches the helper to the tab layout on every start, pairing with detach() in onStop.
        tabHelper.attach(findViewById(R.id.tabLayout));
    }

    @Override
    protected void onStop() {
        super.onStop();
        tabHelper.detach();
    }
}
