/*
 * Exercises library pieces under Robolectric. Glide's ImageHeaderParserUtils reads image type and
 * Exif orientation from streams, file descriptor rewinders and byte buffers through a list of
 * parsers. Material's FlowLayout is checked for wrapping, mirroring and single-line layout, and
 * WriteSettingsPermission follows the system's app-op answer from API 23 and grants below it. The
 * parser lists put SKIPPER first, so a correct answer from DefaultImageHeaderParser shows that the
 * stream was rewound between parsers.
 */
package com.jalritra.buttworkout;

import static com.bumptech.glide.load.ImageHeaderParser.ImageType.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import app.compat.WriteSettingsPermission;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.google.android.material.internal.FlowLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.*;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** SOI, then an APP1 Exif segment whose one IFD entry is orientation 6. */
    static final byte[] JPG = bytes(0xFF, 0xD8, 0xFF, 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0,
            'M', 'M', 0, 42, 0, 0, 0, 8, 0, 1, 1, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0, 0xFF, 0xD9);
    /** PNG signature and IHDR of a 1x1 RGB image (colour type 2: no alpha). */
    static final byte[] PNG_RGB = bytes(0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13,
            'I', 'H', 'D', 'R', 0, 0, 0, 1, 0, 0, 0, 1, 8, 2, 0, 0, 0);

    /** Reads ahead and answers nothing: the next parser must still start at the first byte. */
    static final ImageHeaderParser SKIPPER = new ImageHeaderParser() {
        public ImageType getType(InputStream is) throws IOException {
            // skip(3) moves past the start of the header before answering.
            is.skip(3);
            return UNKNOWN;
        }
        public ImageType getType(ByteBuffer b) {
            return UNKNOWN;
        }
        public int getOrientation(InputStream is, ArrayPool p) throws IOException {
            is.skip(3);
            return -1;
        }
        public int getOrientation(ByteBuffer b, ArrayPool p) {
            return -1;
        }
    };

    static byte[] bytes(int... v) {
        // Each int is cut to its low byte, so 0xFF and 0x89 fit even though byte is signed.
        byte[] b = new byte[v.length];
        for (int i = 0; i < v.length; i++) b[i] = (byte) v[i];
        return b;
    }

    File file(byte[] b) throws IOException {
        // Each call makes a fresh temporary file, so rewinders never share one.
        File f = tmp.newFile();
        Files.write(f.toPath(), b);
        return f;
    }

    static ParcelFileDescriptorRewinder rewinder(File f) throws IOException {
        // The descriptor is opened read-only over the file.
        return new ParcelFileDescriptorRewinder(ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY));
    }

    @Test
    public void headersByStreamRewinderAndBuffer() throws IOException {
        List<ImageHeaderParser> ps = Arrays.asList(SKIPPER, new DefaultImageHeaderParser());
        // The pool lends the buffers the default parser reads into.
        ArrayPool pool = new LruArrayPool();
        File jpg = file(JPG), png = file(PNG_RGB);
        // Orientation 6 comes from the Exif entry: SKIPPER answers -1 first, and the default
        // parser still reads from the start.
        assertEquals(6, ImageHeaderParserUtils.getOrientation(ps, new FileInputStream(jpg), pool));
        assertEquals(JPEG, ImageHeaderParserUtils.getType(ps, new FileInputStream(jpg), pool));
        // The PNG carries no orientation, so the result is -1.
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(ps, new FileInputStream(png), pool));
        assertEquals(PNG, ImageHeaderParserUtils.getType(ps, new FileInputStream(png), pool));
        // The host JVM closes a descriptor with the stream read over it, which Android does not,
        // so each rewinder here serves one parser once.
        List<ImageHeaderParser> one = Collections.singletonList(new DefaultImageHeaderParser());
        assertEquals(6, ImageHeaderParserUtils.getOrientation(one, rewinder(jpg), pool));
        assertEquals(JPEG, ImageHeaderParserUtils.getType(one, rewinder(jpg), pool));
        assertEquals(PNG, ImageHeaderParserUtils.getType(one, rewinder(png), pool));
        // On the ByteBuffer path, SKIPPER answers UNKNOWN without reading, and the default parser
        // identifies both formats.
        assertEquals(JPEG, ImageHeaderParserUtils.getType(ps, ByteBuffer.wrap(JPG)));
        assertEquals(PNG, ImageHeaderParserUtils.getType(ps, ByteBuffer.wrap(PNG_RGB)));
    }

    @Test
    public void noParserOrNoStreamGivesUnknown() throws IOException {
        List<ImageHeaderParser> none = Collections.emptyList(), ps = Arrays.asList(SKIPPER);
        ArrayPool pool = new LruArrayPool();
        // With no parsers, orientation falls back to -1 and type to UNKNOWN.
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(none, new ByteArrayInputStream(JPG), pool));
        // A parser that only answers UNKNOWN or -1 gives the same fallback on every source.
        assertEquals(UNKNOWN, ImageHeaderParserUtils.getType(ps, new ByteArrayInputStream(JPG), pool));
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(ps, rewinder(file(JPG)), pool));
        assertEquals(UNKNOWN, ImageHeaderParserUtils.getType(none, rewinder(file(JPG)), pool));
        assertEquals(UNKNOWN, ImageHeaderParserUtils.getType(none, ByteBuffer.wrap(JPG)));
        // A null stream or buffer gives the fallback instead of throwing.
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(ps, (InputStream) null, pool));
        assertEquals(UNKNOWN, ImageHeaderParserUtils.getType(ps, (InputStream) null, pool));
        assertEquals(UNKNOWN, ImageHeaderParserUtils.getType(ps, null));
    }

    /** Three 40x10 children and a gone one, itemSpacing 4px and lineSpacing 6px from XML, 100px wide. */
    static String flow(int direction, boolean singleLine) {
        Application app = RuntimeEnvironment.getApplication();
        // Android applies the RTL layout direction only when the application declares RTL support,
        // so the flag is set first.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_SUPPORTS_RTL;
        // The spacings come in through an attribute set, as if read from XML.
        FlowLayout f = new FlowLayout(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.itemSpacing, "4px").addAttribute(R.attr.lineSpacing, "6px").build());
        f.setLayoutDirection(direction);
        f.setSingleLine(singleLine);
        for (int i = 0; i < 4; i++) {
            View v = new View(app);
            v.setVisibility(i == 3 ? View.GONE : View.VISIBLE);
            f.addView(v, new ViewGroup.MarginLayoutParams(40, 10));
        }
        // The width is fixed at 100 and the height is left open, so the layout reports the height
        // its rows need.
        f.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        f.layout(0, 0, 100, f.getMeasuredHeight());
        StringBuilder s = new StringBuilder("h" + f.getMeasuredHeight());
        for (int i = 0; i < f.getChildCount(); i++) {
            View c = f.getChildAt(i);
            // Each child is written as row:left-right@top; a gone child is not placed and has row
            // -1.
            s.append(' ').append(f.getRowIndex(c)).append(':').append(c.getLeft()).append('-')
                    .append(c.getRight()).append('@').append(c.getTop());
        }
        return s.toString();
    }

    @Test
    public void flowLayoutWrapsRowsMirrorsInRtlAndKeepsOneRowWhenSingleLine() {
        // Left to right, the first child sits at 0-40 and the second at 40+4 = 44-84. A third
        // would end at 128 > 100, so it wraps to row 1 at top 10+6 = 16, giving a height of 16+10
        // = 26.
        assertEquals("h26 0:0-40@0 0:44-84@0 1:0-40@16 -1:0-0@0", flow(View.LAYOUT_DIRECTION_LTR, false));
        // Right to left mirrors this: the first child at 100-40 = 60-100, the second at 60-4-40 =
        // 16-56, and the wrapped child at 60-100.
        assertEquals("h26 0:60-100@0 0:16-56@0 1:60-100@16 -1:0-0@0", flow(View.LAYOUT_DIRECTION_RTL, false));
        // Single line keeps the third child in row 0 at 88-128, past the 100px width, with a
        // height of 10.
        assertEquals("h10 0:0-40@0 0:44-84@0 0:88-128@0 -1:0-0@0", flow(View.LAYOUT_DIRECTION_LTR, true));
    }

    @Test
    public void writeSettingsIsTheSystemsAnswerFromApi23AndTrueBelow() {
        Application app = RuntimeEnvironment.getApplication();
        // With the default app-op mode, the check passes.
        assertTrue(WriteSettingsPermission.canWriteSettings(app));
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        assertFalse(WriteSettingsPermission.canWriteSettings(app));
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is overwritten by reflection to act as API 22, and restored in finally so later
        // tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            // Below API 23 the check grants without asking, even with the op still errored.
            assertTrue(WriteSettingsPermission.canWriteSettings(app));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
