/*
 * Drives the video share screen and the album screen under Robolectric and checks which activities
 * they start. Helpers write small files with chosen modification times and open the share screen
 * on one file path. They idle the main looper before reading the next started intent, and they
 * answer the rating dialog that appears on back press. The back-press test depends on a count kept
 * in the app's preferences that survives from one share screen to the next, so its steps must run
 * in order. As the assertions trace it, the dialog shows when the count is even before the press
 * and the album opens directly when it is odd.
 */
package com.jalritra.buttworkout;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalritra.buttworkout.activity.MyAlbumClass;
import com.jalritra.buttworkout.activity.VideoShareClass;
import com.jalritra.buttworkout.beginner.BeginActivity;
import com.jalritra.buttworkout.ratingbar.RatingBar;
import com.jarvanmo.exoplayerview.ui.ExoVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import fragment.EditingFragment;
import fragment.PreviewFragment;
import storage.FileUtils;

@RunWith(RobolectricTestRunner.class)
public class ShareAlbumTest {

    /**
     * Writes the file's own name as its content, so each file is non-empty and its length is
     * known. It then sets the modification time that the album lists sort by.
     */
    private static File video(File dir, String name, long time) throws Exception {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(name.getBytes());
        }
        f.setLastModified(time);
        return f;
    }

    /**
     * Opens VideoShareClass with the file path in EXTRA_TEXT, the same extra the album and player
     * screens use when they open it. setup runs it through create, start and resume, so its views
     * exist before any click.
     */
    private static VideoShareClass share(File f) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VideoShareClass.class);
        return Robolectric.buildActivity(VideoShareClass.class, i.putExtra(Intent.EXTRA_TEXT, f.getPath())).setup().get();
    }

    /**
     * Idles the main looper first because clicks and back presses may post their startActivity
     * call. getNextStartedActivity also removes the intent, so each call sees the following one,
     * or null.
     */
    private static Intent next(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * An album opened from the share screen must carry EXTRA_FROM_VIDEO. The last two tests show
     * that this extra decides whether back in the album returns to the start screen or only
     * finishes.
     */
    private static void assertAlbum(Intent i) {
        assertEquals(MyAlbumClass.class.getName(), i.getComponent().getClassName());
        assertTrue(i.hasExtra("EXTRA_FROM_VIDEO"));
    }

    /**
     * Presses back to raise the rating dialog, clicks the RatingBar child at index stars - 1 (so
     * stars is 1-based), then submits. The dialog must close, and the intent started afterwards is
     * returned. In these tests 2 stars lead to the album, while 3 or 5 stars open a store listing.
     */
    private static Intent rate(VideoShareClass a, int stars) {
        a.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        ((RatingBar) d.findViewById(R.id.ratingBar)).getChildAt(stars - 1).performClick();
        d.findViewById(R.id.btnRate).performClick();
        assertFalse(d.isShowing());
        return next(a);
    }

    /**
     * While com.whatsapp is not installed, the WhatsApp button only toasts and starts nothing.
     * Once the shadow package manager lists that package, the button starts a send targeted at it,
     * carrying a FileProvider content URI with read permission. Querying that URI returns the
     * file's name and size. The generic share button sends the same URI without a target package.
     */
    @Test
    public void sharesToInstalledAppThroughFileProvider() throws Exception {
        File f = video(FileUtils.outputDir, "made.mp4", 1000);
        VideoShareClass a = share(f);
        // The expected URL escapes spaces as %20, which matches how the screen hands the path to
        // the player.
        assertEquals(f.getPath().replace(" ", "%20"), ((ExoVideoView) a.findViewById(R.id.videoView)).getUrl());

        a.findViewById(R.id.imgWhatsapp).performClick();
        assertEquals("Please Install Whatsapp", ShadowToast.getTextOfLatestToast());
        assertNull(next(a));

        PackageInfo p = new PackageInfo();
        p.packageName = "com.whatsapp";
        shadowOf(a.getPackageManager()).installPackage(p);
        a.findViewById(R.id.imgWhatsapp).performClick();
        // next(a) returns the chooser, and the actual send intent sits in its EXTRA_INTENT.
        Intent send = next(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.jalritra.buttworkout.provider", uri.getAuthority());
        // With a null projection, a FileProvider query returns the OpenableColumns display name
        // and size for the shared file.
        try (Cursor c = a.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("made.mp4", c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(f.length(), c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }

        a.findViewById(R.id.imgShare).performClick();
        Intent chooser = next(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNull(send.getPackage());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backAlternatesRateDialogAndAlbum() throws Exception {
        VideoShareClass a = share(video(FileUtils.outputDir, "v.mp4", 1000));
        // The first back at count 0 shows the dialog. Two stars lead to the album with a thank-you
        // toast and leave the count at 1.
        assertAlbum(rate(a, 2));
        assertEquals("Thank You for Your Feedback", ShadowToast.getTextOfLatestToast());
        assertEquals(1, LyricalApplication.preferences.getInt("count"));

        // At count 1, back skips the dialog and opens the album directly, raising the count to 2.
        a.onBackPressed();
        assertAlbum(next(a));
        assertEquals(2, LyricalApplication.preferences.getInt("count"));

        // At count 2 the dialog shows again, and three stars open the listing through the market
        // scheme.
        Intent store = rate(a, 3);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.jalritra.buttworkout", store.getDataString());

        // the count is kept across visits: a new screen at count 3 goes straight to the album
        a = share(video(FileUtils.outputDir, "w.mp4", 1000));
        a.onBackPressed();
        assertAlbum(next(a));

        // At count 4 the dialog shows, and Cancel also leads to the album.
        a.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        assertAlbum(next(a));

        // no market app: the listing opens as a web page
        a.onBackPressed();
        // At count 5 this press opens the album directly. Its intent is consumed so that the rate
        // call below reads only its own intent.
        next(a);
        // With checkActivities on, starting an intent that nothing resolves throws. The market URI
        // then has no handler, and only the registered browser can take the http listing.
        shadowOf(a.getApplication()).checkActivities(true);
        String web = "http://play.google.com/store/apps/details?id=com.jalritra.buttworkout";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        assertEquals(web, rate(a, 5).getDataString());
    }

    /**
     * Videos in shareDir appear under Preview and videos in outputDir under Editing. note.txt is
     * left out although it is the newest file, and the videos are ordered by modification time, so
     * 5000 comes before 1000.
     */
    @Test
    public void albumTabsListFoldersNewestFirstAndOpenVideo() throws Exception {
        video(FileUtils.shareDir, "pre.mp4", 1000);
        video(FileUtils.outputDir, "old.mp4", 1000);
        File newest = video(FileUtils.outputDir, "new.mp4", 5000);
        video(FileUtils.outputDir, "note.txt", 9000);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MyAlbumClass.class);
        MyAlbumClass a = Robolectric.buildActivity(MyAlbumClass.class, i.putExtra("EXTRA_FROM_VIDEO", true)).setup().get();

        TabLayout tabs = a.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Preview", tabs.getTabAt(0).getText());
        assertEquals("Editing", tabs.getTabAt(1).getText());
        assertNotNull(tabs.getTabAt(1).getIcon());

        ViewPager pager = a.findViewById(R.id.container);
        // names reads only the rows the RecyclerView has laid out, which covers these short lists.
        assertEquals("[pre.mp4]", names(a, PreviewFragment.class));
        pager.setCurrentItem(1);
        assertEquals("[new.mp4, old.mp4]", names(a, EditingFragment.class));
        assertTrue(tabs.getTabAt(1).isSelected());

        // Row 0 holds the newest file, so its absolute path is what the share screen receives.
        list(a, EditingFragment.class).getChildAt(0).performClick();
        Intent open = next(a);
        assertEquals(VideoShareClass.class.getName(), open.getComponent().getClassName());
        assertEquals(newest.getAbsolutePath(), open.getStringExtra(Intent.EXTRA_TEXT));

        a.onBackPressed();
        Intent begin = next(a);
        assertEquals(BeginActivity.class.getName(), begin.getComponent().getClassName());
        // Masking keeps only these two bits, so any other flags on the intent do not affect the
        // comparison.
        int task = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(task, begin.getFlags() & task);
        assertTrue(a.isFinishing());
    }

    /**
     * Without the extra, the empty Preview tab shows its empty-state text, and back finishes the
     * album without starting anything.
     */
    @Test
    public void albumBackWithoutExtraOnlyFinishes() {
        MyAlbumClass a = Robolectric.buildActivity(MyAlbumClass.class).setup().get();
        // The empty text is found through the list's parent, so it must be a sibling of
        // albumVideoList in the tab layout.
        assertEquals(View.VISIBLE, ((View) list(a, PreviewFragment.class).getParent()).findViewById(R.id.albumEmptyText).getVisibility());
        a.onBackPressed();
        assertNull(next(a));
        assertTrue(a.isFinishing());
    }

    /**
     * Idles first so the fragments the pager attaches exist, then returns the albumVideoList from
     * the first fragment of the given class. The test fails if that tab has not been created.
     */
    private static RecyclerView list(MyAlbumClass a, Class<?> tab) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView().findViewById(R.id.albumVideoList);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    /**
     * Joins the row titles as [a, b], the same format as List.toString, so an empty list gives [].
     */
    private static String names(MyAlbumClass a, Class<?> tab) {
        RecyclerView list = list(a, tab);
        StringBuilder s = new StringBuilder();
        for (int c = 0; c < list.getChildCount(); c++) {
            s.append(c == 0 ? "" : ", ").append(((TextView) list.getChildAt(c).findViewById(R.id.txtVideoTitle)).getText());
        }
        return "[" + s + "]";
    }
}
