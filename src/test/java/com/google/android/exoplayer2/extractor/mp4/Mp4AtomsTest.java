package com.google.android.exoplayer2.extractor.mp4;

import static org.junit.Assert.*;

import media.ByteData;

import org.junit.Test;

public class Mp4AtomsTest {
    static int cc(String s) {
        return s.charAt(0) << 24 | s.charAt(1) << 16 | s.charAt(2) << 8 | s.charAt(3);
    }

    @Test
    public void atomTreeFoundByTypeAndPrinted() {
        a_2.a_3 moov = new a_2.a_3(cc("moov"), 100), trak = new a_2.a_3(cc("trak"), 60);
        a_2.b_2 mvhd = new a_2.b_2(cc("mvhd"), new ByteData(new byte[] {1}));
        moov.e(mvhd);
        moov.d(trak);
        moov.d(new a_2.a_3(cc("trak"), 40));
        trak.e(new a_2.b_2(cc("tkhd"), new ByteData(new byte[0])));
        assertSame(trak, moov.f(cc("trak")));
        assertSame(mvhd, moov.g(cc("mvhd")));
        assertNull(moov.f(cc("mdia")));
        assertNull(moov.g(cc("tkhd")));
        assertEquals("moov leaves: [mvhd] containers: [trak leaves: [tkhd] containers: [], "
                + "trak leaves: [] containers: []]", moov.toString());
        assertEquals(5, a_2.b(0x01000005));
        assertEquals(1, a_2.c(0x01000005));
        assertEquals(255, a_2.c(0xFF000000));
    }

    @Test
    public void rechunksFixedSizeSamplesPerInputChunk() {
        d_2.b_2 t = d_2.a(4, new long[] {1000, 50, 60000}, new int[] {5000, 0, 3}, 10);
        assertArrayEquals(new long[] {1000, 9192, 17384, 60000}, t.a);
        assertArrayEquals(new int[] {8192, 8192, 3616, 12}, t.b);
        assertEquals(8192, t.c);
        assertArrayEquals(new long[] {0, 20480, 40960, 50000}, t.d);
        assertArrayEquals(new int[] {1, 1, 1, 1}, t.e);
        assertEquals(50030, t.f);
    }
}
