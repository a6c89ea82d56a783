/*
 * Runs the gallery picker end to end under Robolectric. Each test fills the static rows list,
 * which Store returns for every query, registers Store under the "media" authority and starts
 * GalleryActivity. The helpers lay the grid out at a fixed 480x800 so view holders exist, find
 * cells by adapter position, and poll until thumbnails arrive. The first test covers album
 * grouping, selection across albums and the hand-off to CropActivity; the second covers an empty
 * store.
 */
package com.tornevan.android.lib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalritra.buttworkout.R;
import com.jalritra.buttworkout.activity.CropActivity;
import com.jalritra.buttworkout.imagecrop.view.ImageCropView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryPickTest {
    /**
     * Holds the PNG files written by add; JUnit deletes it after each test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Static because Robolectric creates Store itself and cannot hand it test state, so every test
     * must clear it before adding rows.
     */
    static final List<String[]> rows = new ArrayList<>();

    /** The host's media store: answers the image query with the rows (_data, bucket_display_name). */
    public static class Store extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Ignores selection, arguments and sort order and returns every row. MatrixCursor.addRow
         * throws when a row's length differs from the column count, so the projection the activity
         * asks for must have exactly two columns, path then bucket.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(p);
            for (String[] r : rows) c.addRow(r);
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    void add(String dir, String bucket, int color) throws Exception {
        // The file is named after the colour's int value, so 0xffff0000 in "Camera" becomes
        // Camera/-65536.png; adding the same colour twice in one dir overwrites the file but adds
        // two rows.
        File f = new File(tmp.getRoot(), dir + "/" + color + ".png");
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
        rows.add(new String[]{f.getPath(), bucket});
    }

    static GalleryActivity open() {
        // "media" is the MediaStore authority, so the activity's image query resolves to Store; it
        // is registered before the activity is built.
        Robolectric.setupContentProvider(Store.class, "media");
        GalleryActivity a = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        // Drains tasks queued on the main looper so work posted during setup has run before the
        // test reads views.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static RecyclerView grid(GalleryActivity a) {
        // Takes the first child of gallery_root as the grid. The explicit measure and layout
        // create view holders, and only positions that fit in 480x800 get one.
        RecyclerView r = (RecyclerView) ((ViewGroup) a.findViewById(R.id.gallery_root)).getChildAt(0);
        r.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 480, 800);
        return r;
    }

    static View cell(GalleryActivity a, int pos, int id) {
        return grid(a).findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }

    static void tap(GalleryActivity a, int pos, int id) { cell(a, pos, id).performClick(); }

    static String text(View v) { return ((TextView) v).getText().toString(); }

    /**
     * Polls up to 250 times with 20 ms sleeps, about 5 s, idling the looper each time and stopping
     * once the centre pixel matches. The assert then reports the last colour seen. The cell must
     * hold a BitmapDrawable at every poll.
     */
    static void cover(GalleryActivity a, int pos, int color) throws Exception {
        int c = 0;
        for (int i = 0; i < 250 && c != color; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            Bitmap b = ((BitmapDrawable) ((ImageView) cell(a, pos, R.id.image)).getDrawable()).getBitmap();
            c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        }
        assertEquals(color, c);
    }

    @Test
    public void picksPhotosAcrossAlbumsAndOpensCrop() throws Exception {
        rows.clear();
        add("Camera", "Camera", 0xffff0000);
        add("Camera", "Camera", 0xff00ff00);
        add("Camera", "Camera", 0xff0000ff);
        // A row with a null path; Camera is expected to show 3 items, so the activity must skip
        // it.
        rows.add(new String[]{null, "Camera"});
        // Null bucket, yet the album is expected to be listed as "Shots", the photo's folder name.
        add("Shots", null, 0xffffff00);
        GalleryActivity a = open();
        assertEquals("jjjjj", a.getGalleryConfig().title);
        View count = a.findViewById(R.id.selected_count);
        assertEquals("Camera", text(a.findViewById(R.id.txtFolderName)));
        assertEquals(3, grid(a).getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, count.getVisibility());

        // Switches the grid to the album list: Camera with 3 photos, then Shots with 1.
        a.findViewById(R.id.album).performClick();
        assertEquals(2, grid(a).getAdapter().getItemCount());
        assertEquals("3", text(cell(a, 0, R.id.count)));
        assertEquals("Shots", text(cell(a, 1, R.id.name)));
        assertEquals("1", text(cell(a, 1, R.id.count)));
        // Camera's cover is red, the first photo added there.
        cover(a, 0, 0xffff0000);
        cover(a, 1, 0xffffff00);
        tap(a, 1, R.id.list_item);
        assertEquals("Shots", text(a.findViewById(R.id.txtFolderName)));
        assertEquals(1, grid(a).getAdapter().getItemCount());
        // Selects the yellow Shots photo before going back to Camera.
        tap(a, 0, R.id.image);

        a.findViewById(R.id.album).performClick();
        tap(a, 0, R.id.list_item);
        tap(a, 2, R.id.image);
        tap(a, 0, R.id.image);
        assertEquals(View.VISIBLE, count.getVisibility());
        // Camera positions 2 and 0 plus the Shots photo give 3, so selection survives album
        // switches.
        assertEquals("3", text(count));
        // A second tap on a selected image deselects it: count 2, checkbox off, shade hidden.
        tap(a, 0, R.id.image);
        assertEquals("2", text(count));
        assertFalse(((CheckBox) cell(a, 0, R.id.checkbox)).isChecked());
        assertEquals(View.INVISIBLE, cell(a, 0, R.id.shade).getVisibility());
        tap(a, 0, R.id.checkbox);
        assertEquals("3", text(count));
        assertEquals(View.VISIBLE, cell(a, 0, R.id.shade).getVisibility());

        a.findViewById(R.id.send_photos).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.cardCrop).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), next.getComponent().getClassName());
        CropActivity c = Robolectric.buildActivity(CropActivity.class, next).setup().get();
        // "1 / 3" with a yellow centre shows the crop screen starts at the Shots photo, the first
        // one selected.
        assertEquals("1 / 3", text(c.findViewById(R.id.txtIndicator)));
        Bitmap shown = ((ImageCropView) c.findViewById(R.id.imgCropView)).getCroppedImage();
        assertEquals(0xffffff00, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void emptyStoreShowsNoPhotosAndSendDoesNothing() {
        rows.clear();
        GalleryActivity a = open();
        assertEquals(0, grid(a).getAdapter().getItemCount());
        a.findViewById(R.id.send_photos).performClick();
        // With nothing selected, send shows no dialog and starts nothing.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
