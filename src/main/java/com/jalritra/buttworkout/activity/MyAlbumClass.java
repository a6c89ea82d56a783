/*
 * Shows a two-tab screen that pages between a preview fragment and an editing fragment, with tab
 * titles from the albumOptions string array. onCreate first asks the media scanner to scan the
 * storage directory, then builds the pager and tabs. A TabHelper draws the tabs and follows page
 * changes; it is attached in onStart and detached in onStop. When the screen is opened with the
 * EXTRA_FROM_VIDEO extra, going back starts BeginActivity in a fresh task rather than only
 * returning.
 */
package com.jalritra.buttworkout.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalritra.buttworkout.R;
import com.jalritra.buttworkout.beginner.BeginActivity;
import com.google.android.material.tabs.TabLayout;

import fragment.EditingFragment;
import fragment.PreviewFragment;
import storage.FileUtils;
import transition.TransitionUtils;
import tabs.TabHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyAlbumClass extends AppCompatActivity {
   ViewPager viewPager;
   TabLayout tabLayout;
   private TabHelper tabHelper;
   private boolean fromVideo = false;
   /**
    * Replaced in setupViewPager; entries 0 and 1 become the tab titles, so the array needs at
    * least two entries.
    */
   private ArrayList<String> albumOptions = new ArrayList<>();
   /**
    * The adapter returns pages from here by position, so page order is the order in which they are
    * added.
    */
   private List<Fragment> fragments = new ArrayList<>();

   private void setupPlaceholder() {

   }

   private void setupViewPager() {
      this.albumOptions = new ArrayList<>(Arrays.asList(this.getResources().getStringArray(R.array.albumOptions)));
      this.fragments.add(new PreviewFragment());
      this.fragments.add(new EditingFragment());
      this.viewPager = this.findViewById(R.id.container);

      // getCount and getItem read the list each time, so the pager and the fragments list stay in
      // step.
      FragmentPagerAdapter adapter = new FragmentPagerAdapter(this.getSupportFragmentManager()) {
         public int getCount() {
            return MyAlbumClass.this.fragments.size();
         }

         public Fragment getItem(int position) {
            return MyAlbumClass.this.fragments.get(position);
         }
      };
      this.viewPager.setAdapter(adapter);
      this.tabLayout = this.findViewById(R.id.tabLayout);
      this.tabLayout.setupWithViewPager(this.viewPager);
      this.tabHelper = new TabHelper(this.tabLayout);
      this.tabHelper.addTab(this.albumOptions.get(0), R.drawable.ic_svg_preview, R.color.love_red);
      this.tabHelper.addTab(this.albumOptions.get(1), R.drawable.ic_svg_editing, R.color.love_red);
      this.tabHelper.selectTab(0);
      // Registered as a page listener so that swipes update the helper's tabs; selectTab(0)
      // matches the pager's first page.
      this.viewPager.addOnPageChangeListener(this.tabHelper);
   }

   /**
    * super runs first, so the activity is already leaving; when fromVideo is set, BeginActivity
    * then starts with the old task cleared.
    */
   public void onBackPressed() {
      super.onBackPressed();
      if (this.fromVideo) {
         Intent intent = new Intent(this, BeginActivity.class);
         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
         TransitionUtils.startWithTransition(this.tabLayout, intent);
         this.finish();
      }

   }

   protected void onCreate(Bundle savedInstanceState) {
      try {
         // Asks the media scanner to rescan the storage directory. Failures are only logged and do
         // not stop the screen from opening.
         this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(FileUtils.storageDirectory)));
      } catch (Exception e) {
         e.printStackTrace();
      }

      super.onCreate(savedInstanceState);
      // Only the presence of the extra matters; its value is not read.
      this.fromVideo = this.getIntent().hasExtra("EXTRA_FROM_VIDEO");
      this.setContentView(R.layout.movie_album);
      this.setupViewPager();
      this.setupPlaceholder();
   }

   public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
      return super.onCreateView(parent, name, context, attrs);
   }

   protected void onDestroy() {
      super.onDestroy();
   }

   public boolean onOptionsItemSelected(MenuItem item) {
      // Up navigation takes the same path as the back button, including the return to
      // BeginActivity.
      if (item.getItemId() == android.R.id.home) {
         this.onBackPressed();
      }

      return super.onOptionsItemSelected(item);
   }

   protected void onStart() {
      super.onStart();
      // The helper is attached on every start and detached on every stop, so the two calls stay
      // paired.
      this.tabHelper.attach(this.findViewById(R.id.tabLayout));
   }

   protected void onStop() {
      super.onStop();
      this.tabHelper.detach();
   }

   public View onCreateView(String name, Context context, AttributeSet attrs) {
      return super.onCreateView(name, context, attrs);
   }
}
