/*
 * Holds two kinds of shared constants: int positions grouped by letter and numeric suffix, and int
 * arrays of numeric ids. Nothing here computes anything. Callers read a position constant and use
 * it to pick an element out of one of the arrays. The int constants are compile-time constants
 * that get copied into calling classes, while each array is a single object that every caller
 * reaches through the same field. No call order is needed, since all values are set when the class
 * is initialized.
 */
package app.resources;

/**
 * Declared final so it can't be subclassed; every member is static, so callers reach members
 * through the class name.
 */
public final class ResourceIds {
    // Indices into the styleable attribute arrays below
    public static final int resA = 3;
    /**
     * Because this is a static final int with a literal initializer, the compiler copies the value
     * into each use. If resA0 changes from 86 to 87, a class compiled earlier keeps using 86 until
     * it is recompiled too.
     */
    public static final int resA0 = 86;
    public static final int resA1 = 12;
    public static final int resA2 = 5;

    /**
     * Groups follow a pattern of a plain name plus suffixes 0, 1 and 2, but values don't line up
     * across groups: resB is 4 while resB0 is 116. A suffix only says which family a position
     * belongs to, not its offset.
     */
    public static final int resB = 4;
    public static final int resB0 = 116;
    public static final int resB1 = 13;
    public static final int resB2 = 10;

    public static final int resC = 5;
    public static final int resC0 = 117;
    public static final int resC1 = 14;
    public static final int resC2 = 11;

    /**
     * Not every group has all its members: the D group has no plain resD, so code can't assume a
     * letter's base constant exists.
     */
    public static final int resD0 = 118;
    public static final int resD1 = 15;
    public static final int resD2 = 12;

    /**
     * Values repeat across groups: resE, resH, resU, resZ and resLowerB are all 0. Two of these
     * constants comparing equal says nothing about whether they refer to the same entry.
     */
    public static final int resE = 0;
    public static final int resE0 = 119;
    public static final int resE1 = 16;
    public static final int resE2 = 13;

    public static final int resF = 1;
    public static final int resF0 = 120;
    public static final int resF1 = 17;
    public static final int resF2 = 14;

    public static final int resG0 = 121;
    public static final int resG1 = 18;
    public static final int resG2 = 15;

    /**
     * The H group stops at suffix 1, with no resH2.
     */
    public static final int resH = 0;
    public static final int resH0 = 122;
    public static final int resH1 = 19;

    public static final int resI = 1;
    public static final int resI0 = 123;
    public static final int resI1 = 20;
    public static final int resI2 = 0;

    public static final int resJ = 2;
    public static final int resJ0 = 124;
    public static final int resJ1 = 21;
    public static final int resJ2 = 2;

    public static final int resK = 3;
    public static final int resK0 = 125;
    public static final int resK1 = 22;
    public static final int resK2 = 3;

    public static final int resL = 4;
    public static final int resL0 = 126;
    public static final int resL2 = 4;

    public static final int resM = 5;
    public static final int resM1 = 1;
    public static final int resM2 = 5;

    public static final int resN = 6;
    /**
     * The 0 suffix drops back to 0 here after reaching 126 with resL0, and resP0 is 0 again. Each
     * run of rising values is its own numbering, not a continuation of the last.
     */
    public static final int resN0 = 0;
    public static final int resN1 = 5;
    public static final int resN2 = 6;

    public static final int resO = 7;
    public static final int resO1 = 7;
    public static final int resO2 = 7;

    public static final int resP0 = 0;
    public static final int resP1 = 8;
    public static final int resP2 = 8;

    public static final int resQ = 1;
    public static final int resQ0 = 1;
    public static final int resQ2 = 9;

    public static final int resR = 2;
    public static final int resR0 = 2;
    public static final int resR1 = 0;
    public static final int resR2 = 10;

    public static final int resS = 3;
    public static final int resS0 = 3;
    public static final int resS1 = 2;
    public static final int resS2 = 11;

    /**
     * resT2 stands alone, with no plain, 0 or 1 member for T.
     */
    public static final int resT2 = 12;

    public static final int resU = 0;
    public static final int resU0 = 0;
    public static final int resU1 = 0;
    public static final int resU2 = 13;

    public static final int resV = 1;
    public static final int resV0 = 1;
    public static final int resV1 = 1;
    public static final int resV2 = 14;

    public static final int resW = 2;
    public static final int resW0 = 2;
    public static final int resW2 = 15;

    public static final int resX = 3;
    public static final int resX0 = 3;
    public static final int resX1 = 0;
    public static final int resX2 = 16;

    public static final int resY0 = 4;
    public static final int resY1 = 1;
    public static final int resY2 = 17;

    public static final int resZ = 0;
    public static final int resZ0 = 5;
    public static final int resZ1 = 2;
    public static final int resZ2 = 18;

    /**
     * The lowercase groups add a fourth suffix, 3, alongside 0, 1 and 2. resLowerA3 is 19, and the
     * 3 suffix climbs by one per group up to resLowerK3 at 29.
     */
    public static final int resLowerA0 = 1;
    public static final int resLowerA1 = 6;
    public static final int resLowerA2 = 3;
    public static final int resLowerA3 = 19;

    public static final int resLowerB = 0;
    public static final int resLowerB0 = 2;
    public static final int resLowerB1 = 7;
    public static final int resLowerB2 = 4;
    public static final int resLowerB3 = 20;

    public static final int resLowerC = 1;
    public static final int resLowerC0 = 3;
    public static final int resLowerC1 = 8;
    public static final int resLowerC2 = 5;
    public static final int resLowerC3 = 21;

    public static final int resLowerD = 2;
    public static final int resLowerD0 = 4;
    public static final int resLowerD2 = 6;
    public static final int resLowerD3 = 22;

    public static final int resLowerE = 3;
    public static final int resLowerE0 = 5;
    public static final int resLowerE1 = 0;
    public static final int resLowerE2 = 7;
    public static final int resLowerE3 = 23;

    /**
     * The plain lowercase values skip numbers from here: resLowerE is 3, but resLowerF is 7 and
     * resLowerG is 9. Gaps between consecutive letters are allowed.
     */
    public static final int resLowerF = 7;
    public static final int resLowerF0 = 6;
    public static final int resLowerF1 = 1;
    public static final int resLowerF2 = 8;
    public static final int resLowerF3 = 24;

    public static final int resLowerG = 9;
    public static final int resLowerG2 = 9;
    public static final int resLowerG3 = 25;

    public static final int resLowerH = 10;
    public static final int resLowerH0 = 1;
    public static final int resLowerH1 = 0;
    public static final int resLowerH2 = 10;
    public static final int resLowerH3 = 26;

    public static final int resLowerI = 12;
    public static final int resLowerI0 = 2;
    public static final int resLowerI1 = 1;
    public static final int resLowerI2 = 11;
    public static final int resLowerI3 = 27;

    public static final int resLowerJ = 13;
    public static final int resLowerJ0 = 3;
    public static final int resLowerJ1 = 2;
    public static final int resLowerJ2 = 12;
    public static final int resLowerJ3 = 28;

    public static final int resLowerK = 14;
    public static final int resLowerK0 = 4;
    public static final int resLowerK1 = 3;
    public static final int resLowerK2 = 13;
    public static final int resLowerK3 = 29;

    public static final int resLowerL = 15;
    public static final int resLowerL0 = 5;
    public static final int resLowerL1 = 4;
    public static final int resLowerL2 = 14;

    public static final int resLowerM = 17;
    public static final int resLowerM0 = 6;
    public static final int resLowerM1 = 5;
    public static final int resLowerM2 = 15;
    /**
     * resLowerM3 drops the 3 suffix back to 0 after resLowerK3 reached 29, starting another run of
     * values.
     */
    public static final int resLowerM3 = 0;

    public static final int resLowerN = 20;
    public static final int resLowerN0 = 7;
    public static final int resLowerN2 = 16;
    public static final int resLowerN3 = 4;

    public static final int resLowerO = 22;
    public static final int resLowerO0 = 8;
    public static final int resLowerO1 = 0;

    public static final int resLowerP = 25;
    public static final int resLowerP0 = 9;
    public static final int resLowerP1 = 1;
    public static final int resLowerP2 = 0;
    public static final int resLowerP3 = 0;

    public static final int resLowerQ = 26;
    public static final int resLowerQ0 = 10;
    public static final int resLowerQ1 = 2;
    public static final int resLowerQ2 = 1;
    public static final int resLowerQ3 = 1;

    public static final int resLowerR = 27;
    public static final int resLowerR0 = 11;
    public static final int resLowerR1 = 3;
    public static final int resLowerR2 = 2;
    public static final int resLowerR3 = 2;

    public static final int resLowerS = 28;
    public static final int resLowerS0 = 12;
    public static final int resLowerS1 = 4;
    public static final int resLowerS2 = 3;

    public static final int resLowerT0 = 13;
    public static final int resLowerT1 = 5;
    public static final int resLowerT2 = 4;
    /**
     * The T group has no plain resLowerT constant, and resLowerT3 restarts the 3 suffix at 0 once
     * more.
     */
    public static final int resLowerT3 = 0;

    public static final int resLowerU = 0;
    public static final int resLowerU0 = 14;
    public static final int resLowerU1 = 6;
    public static final int resLowerU3 = 1;

    public static final int resLowerV0 = 17;
    public static final int resLowerV1 = 7;
    public static final int resLowerV2 = 0;
    public static final int resLowerV3 = 2;

    public static final int resLowerW = 0;
    public static final int resLowerW0 = 18;
    public static final int resLowerW1 = 8;
    public static final int resLowerW2 = 1;

    public static final int resLowerX1 = 9;
    public static final int resLowerX2 = 2;

    public static final int resLowerY = 0;
    public static final int resLowerY0 = 0;
    public static final int resLowerY1 = 10;
    public static final int resLowerY2 = 3;

    public static final int resLowerZ = 2;
    public static final int resLowerZ0 = 1;
    public static final int resLowerZ1 = 11;
    public static final int resLowerZ2 = 4;

    // Styleable attribute id arrays
    public static final int[] emptyIds = new int[]{};
    /**
     * Each array field holds a fixed reference, but final does not freeze the elements. A write
     * such as singleAttrIds[0] = 1 would be seen by every class reading the field, since they all
     * share this one array.
     */
    public static final int[] singleAttrIds = new int[]{ 16842931 };
    public static final int[] singleAttrIdsV = new int[]{ 16843071 };
    /**
     * Entries are in ascending numeric order, as in every array here with more than one element.
     * Valid indices are 0 to 5, and index 5 reads 2130969593. Inserting a value in the middle
     * shifts every later entry up by one, so any position constant pointing past it would read a
     * different id.
     */
    public static final int[] sixAttrIds = new int[]{
            2130968647,
            2130968654,
            2130968787,
            2130969033,
            2130969475,
            2130969593
    };
    public static final int[] twoAttrIds = new int[]{ 2130968954, 2130969075 };
    /**
     * This is a separate zero-length array from emptyIds, so emptyIds == emptyIdsG is false even
     * though both have length 0. Any index into either throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] emptyIdsG = new int[]{};
    /**
     * Smaller ids come first, then larger ones, keeping ascending order. Valid indices are 0 to 3:
     * index 0 reads 16843033 and index 3 reads 2130969580.
     */
    public static final int[] fourAttrIds = new int[]{
            16843033,
            2130969441,
            2130969579,
            2130969580
    };
    public static final int[] fourAttrIdsT = new int[]{ 16843074, 2130969574, 2130969575, 2130969576 };
    /**
     * There are seven entries, so indices run 0 to 6: index 6 reads 16843667 and index 7 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] sevenAttrIds = new int[]{
            16842804,
            16843117,
            16843118,
            16843119,
            16843120,
            16843666,
            16843667
    };
    /**
     * This is another distinct zero-length array. Counting emptyIds, emptyIdsG, emptyIdsG0,
     * emptyIdsX0, emptyIdsT0, emptyIdsN1, emptyIdsL1, emptyIdsW1, emptyIdsU2 and emptyIdsH2, there
     * are ten empty arrays, each its own object.
     */
    public static final int[] emptyIdsG0 = new int[]{};

    public static final int[] emptyIdsX0 = new int[]{};
    public static final int[] singleAttrIdsM0 = new int[]{ 2130968625 };
    public static final int[] fourAttrIdsO0 = new int[]{ 16843015, 2130968704, 2130968710, 2130968711 };


    public static final int[] emptyIdsT0 = new int[]{};
    public static final int[] twoAttrIdsD1 = new int[]{ 16843436, 16843437 };
    /**
     * 16842960 sits at index 1 here and at index 0 in threeAttrIdsS3. The same id can hold
     * different positions in different arrays, so an index only means something for the array it
     * was made for.
     */
    public static final int[] sixAttrIdsG1 = new int[]{
            16842766,
            16842960,
            16843156,
            16843230,
            16843231,
            16843232
    };
    public static final int[] emptyIdsN1 = new int[]{};
    public static final int[] emptyIdsL1 = new int[]{};
    public static final int[] threeAttrIdsQ1 = new int[]{ 16843126, 16843465, 2130969310 };
    public static final int[] twoAttrIdsT1 = new int[]{ 2130969312, 2130969318 };
    public static final int[] emptyIdsW1 = new int[]{};
    /**
     * 16843126 also appears in threeAttrIdsQ1, at index 1 here and index 0 there. The same rule
     * holds: an index is tied to one array.
     */
    public static final int[] fiveAttrIdsO2 = new int[]{
            16842930,
            16843126,
            16843131,
            16843362,
            2130969346
    };
    public static final int[] emptyIdsU2 = new int[]{};
    public static final int[] emptyIdsH2 = new int[]{};
    /**
     * Five entries in ascending order, so valid indices are 0 to 4, and index 4 reads 2130969560.
     */
    public static final int[] fiveAttrIdsL3 = new int[]{
            16842752,
            16842970,
            2130969314,
            2130969317,
            2130969560
    };
    public static final int[] threeAttrIdsO3 = new int[]{ 16842964, 2130968656, 2130968657 };
    /**
     * The last array keeps the same ascending order. With three entries, any index above 2 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] threeAttrIdsS3 = new int[]{ 16842960, 16842994, 16842995 };
}
