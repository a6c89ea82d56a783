/*
 * Builds a small moov atom tree to check how direct children are found by type, how the tree
 * prints, and how a full-atom header splits into version and flags. Then checks how fixed-size
 * samples are regrouped from input chunks into bounded pieces.
 */
package com.google.android.exoplayer2.extractor.mp4;

import static org.junit.Assert.*;

import media.ByteData;

import org.junit.Test;

public class Mp4AtomsTest {
    /**
     * Packs four characters big-endian into an int, the form atom types take; "moov" puts 'm' in
     * the top byte.
     */
    static int cc(String s) {
        return s.charAt(0) << 24 | s.charAt(1) << 16 | s.charAt(2) << 8 | s.charAt(3);
    }

    @Test
    public void atomTreeFoundByTypeAndPrinted() {
        Atom.ContainerAtom moov = new Atom.ContainerAtom(cc("moov"), 100), trak = new Atom.ContainerAtom(cc("trak"), 60);
        Atom.LeafAtom mvhd = new Atom.LeafAtom(cc("mvhd"), new ByteData(new byte[] {1}));
        moov.add(mvhd);
        moov.add(trak);
        moov.add(new Atom.ContainerAtom(cc("trak"), 40));
        trak.add(new Atom.LeafAtom(cc("tkhd"), new ByteData(new byte[0])));
        // Lookup returns the first matching direct child: two trak containers exist, and the first
        // one added is returned.
        assertSame(trak, moov.getContainerAtomOfType(cc("trak")));
        assertSame(mvhd, moov.getLeafAtomOfType(cc("mvhd")));
        assertNull(moov.getContainerAtomOfType(cc("mdia")));
        // Lookup does not descend, so tkhd inside trak is not found from moov.
        assertNull(moov.getLeafAtomOfType(cc("tkhd")));
        assertEquals("moov leaves: [mvhd] containers: [trak leaves: [tkhd] containers: [], "
                + "trak leaves: [] containers: []]", moov.toString());
        // The version is the top byte, read unsigned (0xFF gives 255), and the flags are the low
        // 24 bits.
        assertEquals(5, Atom.parseFullAtomFlags(0x01000005));
        assertEquals(1, Atom.parseFullAtomVersion(0x01000005));
        assertEquals(255, Atom.parseFullAtomVersion(0xFF000000));
    }

    @Test
    public void rechunksFixedSizeSamplesPerInputChunk() {
        // At 4 bytes a sample, each piece holds at most 2048 samples (8192 bytes). The 5000
        // samples split into 2048, 2048 and 904 (3616 bytes) at offsets 1000, 9192 and 17384. The
        // empty chunk adds nothing, and 3 samples give 12 bytes. Timestamps are the sample index
        // times 10, and the duration is 5003 samples times 10.
        FixedSampleSizeRechunker.Results t = FixedSampleSizeRechunker.rechunk(4, new long[] {1000, 50, 60000}, new int[] {5000, 0, 3}, 10);
        assertArrayEquals(new long[] {1000, 9192, 17384, 60000}, t.offsets);
        assertArrayEquals(new int[] {8192, 8192, 3616, 12}, t.sizes);
        assertEquals(8192, t.maximumSize);
        assertArrayEquals(new long[] {0, 20480, 40960, 50000}, t.timestamps);
        assertArrayEquals(new int[] {1, 1, 1, 1}, t.flags);
        assertEquals(50030, t.duration);
    }
}
