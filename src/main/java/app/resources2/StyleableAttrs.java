/*
 * Supplies fixed data with no logic: int constants whose values run from 0 to 0x40 (64), and int
 * arrays whose values each rise strictly from first to last. Nothing in the class ties a constant
 * to an array, and many constants share a value, so the value alone doesn't say which array a
 * constant is meant for. The int constants are constant variables, so javac copies their values
 * into every class that reads them. A change to one takes effect there only after those classes
 * are recompiled. The arrays, by contrast, are read through their fields at run time.
 */
package app.resources2;

/**
 * Styleable attribute arrays and the indices into them.
 */
public final class StyleableAttrs {
  /**
   * 0x5 is 5. Read as an array position, it needs an array of at least six elements, so it is out
   * of range for short arrays further down such as attrGroupP2, which holds three.
   */
  public static final int attrA = 0x5;

  /**
   * 0x25 is 37, so as a position it fits only the two longest arrays here: attrGroupCapO with 42
   * elements and attrGroupQ4 with 65. Against any other array the read throws
   * ArrayIndexOutOfBoundsException.
   */
  public static final int attrA0 = 0x25;

  /**
   * Like attrA3, attrD1 and many others, this holds 0, the first position of any non-empty array.
   * Each constant is separate, so changing one leaves the others with the same value as they were.
   */
  public static final int attrA1 = 0x0;

  public static final int attrA2 = 0x3;

  public static final int attrA3 = 0x0;

  public static final int attrA4 = 0x9;

  /**
   * 0x3f is 63, which only attrGroupQ4 can reach, since its 65 elements give valid positions 0 to
   * 64.
   */
  public static final int attrA5 = 0x3f;

  public static final int attrB = 0x6;

  public static final int attrB0 = 0x27;

  public static final int attrB1 = 0x1;

  public static final int attrB2 = 0x4;

  public static final int attrB3 = 0x1;

  public static final int attrB4 = 0xa;

  /**
   * 0x40 (64) is the largest int constant here and matches the last valid position of attrGroupQ4.
   * As a position into that array it stays valid if elements are appended, but removing any
   * element would put it out of range.
   */
  public static final int attrB5 = 0x40;

  public static final int attrC = 0x7;

  public static final int attrC0 = 0x28;

  public static final int attrC2 = 0x5;

  public static final int attrC3 = 0x2;

  public static final int attrC4 = 0xb;

  /**
   * 0x8 is 8. That is beyond the last position, 6, of the seven-element attrGroupD and
   * attrGroupE0, yet within the nine-element attrGroupL.
   */
  public static final int attrD = 0x8;

  public static final int attrD0 = 0x29;

  public static final int attrD1 = 0x0;

  public static final int attrD2 = 0x6;

  public static final int attrD3 = 0x3;

  public static final int attrD4 = 0xc;

  public static final int attrD5 = 0x0;

  public static final int attrE = 0x9;

  public static final int attrE2 = 0xa;

  public static final int attrE3 = 0x4;

  public static final int attrE4 = 0xd;

  public static final int attrE5 = 0x1;

  /**
   * 0xa is 10, exactly the length of attrGroupC2, attrGroupL2 and attrGroupF3, so it lies just
   * past their last position, 9.
   */
  public static final int attrF = 0xa;

  public static final int attrF0 = 0x0;

  public static final int attrF1 = 0x0;

  public static final int attrF2 = 0xb;

  public static final int attrF3 = 0x5;

  public static final int attrF4 = 0xe;

  public static final int attrF5 = 0x2;

  public static final int attrG = 0xb;

  public static final int attrG0 = 0x1;

  public static final int attrG1 = 0x1;

  public static final int attrG3 = 0x6;

  public static final int attrG4 = 0xf;

  /**
   * 0xc is 12, the length of attrGroupW2, whose positions stop at 11. The 13-element attrGroupCapM
   * is the shortest array here that it fits.
   */
  public static final int attrH = 0xc;

  public static final int attrH0 = 0x2;

  public static final int attrH1 = 0x2;

  public static final int attrH2 = 0x0;

  public static final int attrH3 = 0x7;

  public static final int attrH4 = 0x10;

  public static final int attrI = 0xd;

  public static final int attrI0 = 0x3;

  public static final int attrI1 = 0x3;

  public static final int attrI2 = 0x1;

  public static final int attrI3 = 0x8;

  public static final int attrI4 = 0x11;

  public static final int attrJ = 0xe;

  public static final int attrJ0 = 0x4;

  public static final int attrJ1 = 0x4;

  public static final int attrJ3 = 0x9;

  public static final int attrJ4 = 0x12;

  public static final int attrK = 0xf;

  public static final int attrK0 = 0x5;

  public static final int attrK1 = 0x5;

  public static final int attrK2 = 0x0;

  public static final int attrK3 = 0xa;

  public static final int attrK4 = 0x13;

  /**
   * 0x10 is 16, equal to the length of attrGroupA4, so it reaches only arrays of 17 or more
   * elements, such as attrGroupA1.
   */
  public static final int attrL = 0x10;

  public static final int attrL0 = 0x6;

  public static final int attrL1 = 0x6;

  public static final int attrL2 = 0x1;

  public static final int attrL3 = 0xb;

  public static final int attrL4 = 0x14;

  public static final int attrM1 = 0x7;

  public static final int attrM3 = 0xc;

  public static final int attrM4 = 0x15;

  public static final int attrN = 0x3;

  public static final int attrN0 = 0x0;

  public static final int attrN1 = 0x8;

  public static final int attrN2 = 0x0;

  public static final int attrN3 = 0xd;

  /**
   * 0x16 is 22. Since attrGroupE1 ends at position 20, only attrGroupZ3, attrGroupCapO and
   * attrGroupQ4 are long enough.
   */
  public static final int attrN4 = 0x16;

  public static final int attrO0 = 0x1;

  public static final int attrO1 = 0x9;

  public static final int attrO2 = 0x1;

  public static final int attrO3 = 0xe;

  public static final int attrO4 = 0x17;

  public static final int attrP = 0x0;

  public static final int attrP0 = 0x2;

  public static final int attrP1 = 0xa;

  public static final int attrP3 = 0xf;

  public static final int attrP4 = 0x18;

  public static final int attrQ = 0x1;

  public static final int attrQ1 = 0xb;

  public static final int attrQ2 = 0x0;

  public static final int attrQ3 = 0x10;

  /**
   * 0x19 is 25, the last position of the 26-element attrGroupZ3; attrZ3 holds the same value.
   */
  public static final int attrQ4 = 0x19;

  public static final int attrR = 0x2;

  public static final int attrR0 = 0x0;

  public static final int attrR1 = 0xc;

  public static final int attrR2 = 0x1;

  public static final int attrR3 = 0x11;

  /**
   * 0x1a is 26, one past the end of attrGroupZ3, so from this value up only attrGroupCapO and
   * attrGroupQ4 are long enough.
   */
  public static final int attrR4 = 0x1a;

  public static final int attrS = 0x3;

  public static final int attrS0 = 0x1;

  public static final int attrS1 = 0xd;

  public static final int attrS2 = 0x2;

  public static final int attrS3 = 0x12;

  public static final int attrS4 = 0x1b;

  public static final int attrT = 0x4;

  public static final int attrT1 = 0xe;

  public static final int attrT3 = 0x13;

  public static final int attrT4 = 0x1c;

  public static final int attrU = 0x5;

  public static final int attrU0 = 0x0;

  public static final int attrU1 = 0xf;

  public static final int attrU2 = 0x0;

  public static final int attrU3 = 0x14;

  public static final int attrU4 = 0x1d;

  public static final int attrV = 0x6;

  public static final int attrV0 = 0x1;

  public static final int attrV1 = 0x10;

  public static final int attrV2 = 0x1;

  public static final int attrV3 = 0x15;

  public static final int attrV4 = 0x1e;

  public static final int attrW = 0x7;

  public static final int attrW0 = 0x2;

  public static final int attrW1 = 0x13;

  public static final int attrW2 = 0x2;

  public static final int attrW3 = 0x16;

  public static final int attrW4 = 0x1f;

  public static final int attrX = 0x8;

  public static final int attrX1 = 0x14;

  public static final int attrX3 = 0x17;

  public static final int attrX4 = 0x20;

  public static final int attrY = 0x9;

  public static final int attrY0 = 0x0;

  public static final int attrY2 = 0x0;

  public static final int attrY3 = 0x18;

  public static final int attrY4 = 0x21;

  public static final int attrZ = 0xa;

  public static final int attrZ0 = 0x1;

  public static final int attrZ1 = 0x0;

  public static final int attrZ2 = 0x1;

  public static final int attrZ3 = 0x19;

  public static final int attrZ4 = 0x22;

  public static final int attrLowerA0 = 0xb;

  public static final int attrLowerA2 = 0x1;

  public static final int attrLowerA3 = 0x2;

  /**
   * 0x23 is 35. attrLowerY0 holds the same value, and as positions both reach only attrGroupCapO
   * and attrGroupQ4.
   */
  public static final int attrLowerA5 = 0x23;

  public static final int attrLowerB = 0x0;

  public static final int attrLowerB0 = 0xc;

  public static final int attrLowerB1 = 0x0;

  public static final int attrLowerB2 = 0x2;

  public static final int attrLowerB4 = 0x0;

  public static final int attrLowerB5 = 0x24;

  public static final int attrLowerC = 0x1;

  public static final int attrLowerC0 = 0xd;

  public static final int attrLowerC1 = 0x1;

  public static final int attrLowerC3 = 0x0;

  public static final int attrLowerC4 = 0x1;

  public static final int attrLowerC5 = 0x25;

  public static final int attrLowerD0 = 0xe;

  public static final int attrLowerD1 = 0x2;

  public static final int attrLowerD2 = 0x1;

  public static final int attrLowerD4 = 0x2;

  public static final int attrLowerD5 = 0x26;

  public static final int attrLowerE = 0x0;

  public static final int attrLowerE0 = 0xf;

  public static final int attrLowerE1 = 0x3;

  public static final int attrLowerE2 = 0x2;

  public static final int attrLowerE3 = 0x0;

  public static final int attrLowerE4 = 0x3;

  public static final int attrLowerE5 = 0x27;

  public static final int attrLowerF = 0x1;

  public static final int attrLowerF0 = 0x10;

  public static final int attrLowerF1 = 0x4;

  public static final int attrLowerF2 = 0x3;

  public static final int attrLowerF4 = 0x4;

  public static final int attrLowerF5 = 0x28;

  public static final int attrLowerG = 0x2;

  public static final int attrLowerG0 = 0x11;

  public static final int attrLowerG1 = 0x5;

  public static final int attrLowerG2 = 0x4;

  public static final int attrLowerG3 = 0x0;

  public static final int attrLowerG4 = 0x5;

  /**
   * 0x29 is 41, the last position of attrGroupCapO; attrD0 holds the same value.
   */
  public static final int attrLowerG5 = 0x29;

  public static final int attrLowerH = 0x3;

  public static final int attrLowerH0 = 0x12;

  public static final int attrLowerH1 = 0x6;

  public static final int attrLowerH2 = 0x6;

  public static final int attrLowerH3 = 0x1;

  public static final int attrLowerH4 = 0x6;

  /**
   * 0x2a is 42, exactly the length of attrGroupCapO, so it is one past that array's end and fits
   * attrGroupQ4 alone. The same holds for every constant here above 0x29.
   */
  public static final int attrLowerH5 = 0x2a;

  public static final int attrLowerI = 0x4;

  public static final int attrLowerI0 = 0x13;

  public static final int attrLowerI1 = 0x7;

  public static final int attrLowerI2 = 0x7;

  public static final int attrLowerI3 = 0x2;

  public static final int attrLowerI4 = 0x7;

  public static final int attrLowerI5 = 0x2b;

  public static final int attrLowerJ = 0x5;

  public static final int attrLowerJ0 = 0x14;

  public static final int attrLowerJ1 = 0x8;

  public static final int attrLowerJ2 = 0x8;

  public static final int attrLowerJ3 = 0x3;

  public static final int attrLowerJ4 = 0x8;

  public static final int attrLowerJ5 = 0x2c;

  public static final int attrLowerK = 0x6;

  public static final int attrLowerK0 = 0x15;

  public static final int attrLowerK1 = 0x9;

  public static final int attrLowerK2 = 0x9;

  public static final int attrLowerK3 = 0x4;

  public static final int attrLowerK4 = 0x9;

  public static final int attrLowerK5 = 0x2d;

  public static final int attrLowerL0 = 0x16;

  public static final int attrLowerL1 = 0xa;

  public static final int attrLowerL3 = 0x5;

  public static final int attrLowerL4 = 0xa;

  public static final int attrLowerL5 = 0x2e;

  public static final int attrLowerM = 0x1;

  public static final int attrLowerM0 = 0x17;

  public static final int attrLowerM1 = 0xb;

  public static final int attrLowerM2 = 0x0;

  public static final int attrLowerM3 = 0x6;

  public static final int attrLowerM4 = 0xc;

  public static final int attrLowerM5 = 0x2f;

  public static final int attrLowerN = 0x2;

  public static final int attrLowerN0 = 0x18;

  public static final int attrLowerN1 = 0xc;

  public static final int attrLowerN2 = 0x1;

  public static final int attrLowerN3 = 0x7;

  public static final int attrLowerN4 = 0xe;

  public static final int attrLowerN5 = 0x30;

  public static final int attrLowerO = 0x3;

  public static final int attrLowerO0 = 0x19;

  public static final int attrLowerO1 = 0xf;

  public static final int attrLowerO2 = 0x2;

  public static final int attrLowerO3 = 0x8;

  public static final int attrLowerO5 = 0x31;

  public static final int attrLowerP = 0x4;

  public static final int attrLowerP0 = 0x1a;

  public static final int attrLowerP1 = 0x10;

  public static final int attrLowerP2 = 0x3;

  public static final int attrLowerP3 = 0x9;

  public static final int attrLowerP4 = 0x0;

  public static final int attrLowerP5 = 0x32;

  public static final int attrLowerQ = 0x5;

  public static final int attrLowerQ0 = 0x1b;

  public static final int attrLowerQ2 = 0x4;

  public static final int attrLowerQ5 = 0x33;

  public static final int attrLowerR = 0x6;

  public static final int attrLowerR0 = 0x1c;

  public static final int attrLowerR1 = 0x0;

  public static final int attrLowerR2 = 0x5;

  public static final int attrLowerR3 = 0x0;

  public static final int attrLowerR4 = 0x0;

  public static final int attrLowerR5 = 0x34;

  public static final int attrLowerS = 0x7;

  public static final int attrLowerS0 = 0x1d;

  public static final int attrLowerS2 = 0x6;

  public static final int attrLowerS3 = 0x1;

  public static final int attrLowerS4 = 0x1;

  public static final int attrLowerS5 = 0x35;

  public static final int attrLowerT = 0x8;

  public static final int attrLowerT0 = 0x1e;

  public static final int attrLowerT1 = 0x0;

  public static final int attrLowerT2 = 0x7;

  public static final int attrLowerT3 = 0x2;

  public static final int attrLowerT4 = 0x2;

  public static final int attrLowerT5 = 0x36;

  public static final int attrLowerU0 = 0x1f;

  public static final int attrLowerU1 = 0x1;

  public static final int attrLowerU2 = 0x8;

  public static final int attrLowerU3 = 0x3;

  public static final int attrLowerU4 = 0x3;

  public static final int attrLowerU5 = 0x39;

  public static final int attrLowerV = 0x0;

  public static final int attrLowerV0 = 0x20;

  public static final int attrLowerV2 = 0x9;

  public static final int attrLowerV3 = 0x4;

  public static final int attrLowerV4 = 0x4;

  public static final int attrLowerV5 = 0x3a;

  public static final int attrLowerW = 0x1;

  public static final int attrLowerW0 = 0x21;

  public static final int attrLowerW1 = 0x0;

  public static final int attrLowerW3 = 0x5;

  public static final int attrLowerW4 = 0x5;

  public static final int attrLowerW5 = 0x3b;

  public static final int attrLowerX = 0x2;

  public static final int attrLowerX0 = 0x22;

  public static final int attrLowerX1 = 0x1;

  public static final int attrLowerX2 = 0x0;

  public static final int attrLowerX3 = 0x6;

  public static final int attrLowerX4 = 0x6;

  public static final int attrLowerX5 = 0x3c;

  public static final int attrLowerY = 0x3;

  public static final int attrLowerY0 = 0x23;

  public static final int attrLowerY1 = 0x2;

  public static final int attrLowerY2 = 0x1;

  public static final int attrLowerY3 = 0x7;

  public static final int attrLowerY4 = 0x7;

  public static final int attrLowerY5 = 0x3d;

  public static final int attrLowerZ = 0x4;

  public static final int attrLowerZ0 = 0x24;

  public static final int attrLowerZ2 = 0x2;

  public static final int attrLowerZ4 = 0x8;

  /**
   * 0x3e is 62, two short of attrGroupQ4's last position, 64. As a position into that array, it
   * would go out of range if three or more elements were removed.
   */
  public static final int attrLowerZ5 = 0x3e;

  /**
   * final fixes only the reference, so any code can still overwrite an element, and every reader
   * sees the change because all of them share this one array. With two elements, it accepts only
   * positions 0 and 1.
   */
  public static final int[] attrGroupA = new int[] {
    0x7f04025c, 0x7f04025d
  };

  /**
   * Seven elements, positions 0 to 6. Inserting a value shifts every later element up one
   * position, so a constant that used to read a later element would then get a different value.
   */
  public static final int[] attrGroupD = new int[] {
    0x7f040048, 0x7f040052, 0x7f040054, 0x7f0401da, 0x7f040296, 0x7f0402d5, 0x7f040420
  };

  /**
   * Nine elements. Because the values rise, the one value below 0x7f000000 sits first, at position
   * 0, ahead of the eight larger ones.
   */
  public static final int[] attrGroupL = new int[] {
    0x1010139, 0x7f0401ce, 0x7f0401ee, 0x7f0402a5, 0x7f040341, 0x7f040343, 0x7f040407,
    0x7f04040a, 0x7f04040c
  };

  /**
   * Eighteen elements, positions 0 to 17. Its last two values, 0x7f04033c and 0x7f04033f, also
   * appear side by side in attrGroupCapO, attrGroupA1, attrGroupE1, attrGroupW2 and attrGroupQ4,
   * and form the whole of attrGroupM2.
   */
  public static final int[] attrGroupU = new int[] {
    0x101011f, 0x1010440, 0x7f040050, 0x7f04005c, 0x7f04005d, 0x7f04005e,
    0x7f04005f, 0x7f040060, 0x7f040062, 0x7f040063, 0x7f040064, 0x7f0401bb,
    0x7f0402e1, 0x7f0402e3, 0x7f0402e4, 0x7f0402e7, 0x7f04033c, 0x7f04033f
  };

  /**
   * Thirteen elements, positions 0 to 12; this is the shortest array that a constant of 0xc can
   * reach.
   */
  public static final int[] attrGroupCapM = new int[] {
    0x101013f, 0x1010140, 0x7f040088, 0x7f040089, 0x7f04008a, 0x7f04008c,
    0x7f04008d, 0x7f04008e, 0x7f0400ff, 0x7f040100, 0x7f040102, 0x7f040103,
    0x7f040105
  };

  /**
   * Forty-two elements, positions 0 to 41, making it the second-longest array. Its first seven
   * values are the ones below 0x7f000000, and 0x101011f at position 4 also appears in attrGroupU,
   * attrGroupQ3 and attrGroupQ4.
   */
  public static final int[] attrGroupCapO = new int[] {
    0x1010034, 0x1010095, 0x1010098, 0x10100ab, 0x101011f, 0x101014f, 0x10101e5,
    0x7f04009e, 0x7f04009f, 0x7f0400a2, 0x7f0400a3, 0x7f0400a5, 0x7f0400a6,
    0x7f0400a7, 0x7f0400a9, 0x7f0400aa, 0x7f0400ab, 0x7f0400ac, 0x7f0400ad,
    0x7f0400ae, 0x7f0400af, 0x7f0400b4, 0x7f0400b5, 0x7f0400b6, 0x7f0400b8,
    0x7f0400cc, 0x7f0400cd, 0x7f0400ce, 0x7f0400cf, 0x7f0400d0, 0x7f0400d1,
    0x7f0400d2, 0x7f040172, 0x7f0401cf, 0x7f0401dd, 0x7f0401e1, 0x7f040323,
    0x7f04033c, 0x7f04033f, 0x7f040345, 0x7f0403ca, 0x7f0403d3
  };

  /**
   * Seven elements. 0x7f040337 and 0x7f040351 also appear in attrGroupY1, but at different
   * positions: 4 and 6 here, 1 and 2 there.
   */
  public static final int[] attrGroupE0 = new int[] {
    0x7f04009d, 0x7f0400b0, 0x7f0400b1, 0x7f0400b2, 0x7f040337, 0x7f040350,
    0x7f040351
  };

  public static final int[] attrGroupM0 = new int[] {
    0x7f0401ef, 0x7f0401f1, 0x7f0401f2
  };

  public static final int[] attrGroupQ0 = new int[] {
    0x7f0400c8, 0x7f0400cb
  };

  /**
   * Three elements; its middle value, 0x7f04028e, is the single value of attrGroupB3.
   */
  public static final int[] attrGroupT0 = new int[] {
    0x7f0400c9, 0x7f04028e, 0x7f040338
  };

  /**
   * Two elements. Its first value, 0x7f04005a, is the only value of attrGroupQ1, so position 0
   * reads the same value in both.
   */
  public static final int[] attrGroupX0 = new int[] {
    0x7f04005a, 0x7f04005b
  };

  /**
   * Seventeen elements, positions 0 to 16; 0x10 is the largest position that reaches its last
   * value.
   */
  public static final int[] attrGroupA1 = new int[] {
    0x101000e, 0x7f040050, 0x7f040051, 0x7f040068, 0x7f040164, 0x7f040172,
    0x7f04018c, 0x7f04018d, 0x7f0401cf, 0x7f0401db, 0x7f040298, 0x7f040308,
    0x7f040323, 0x7f04033c, 0x7f04033f, 0x7f040345, 0x7f04041b
  };

  /**
   * One element, so 0 is the only position that does not throw.
   */
  public static final int[] attrGroupQ1 = new int[] {
    0x7f04005a
  };

  public static final int[] attrGroupS1 = new int[] {
    0x7f040208, 0x7f040263
  };

  /**
   * Three elements. Because the values rise, the two below 0x7f000000 take positions 0 and 1.
   */
  public static final int[] attrGroupV1 = new int[] {
    0x1010109, 0x1010200, 0x7f0401b8
  };

  public static final int[] attrGroupZ1 = new int[] {
    0x7f0401ec, 0x7f0401f0
  };

  public static final int[] attrGroupC1 = new int[] {
    0x1010220
  };

  /**
   * Twenty-one elements, positions 0 to 20, so a constant of 0x14 reaches its last value.
   * Positions 1 to 4 hold the four values that open attrGroupL2.
   */
  public static final int[] attrGroupE1 = new int[] {
    0x10100d4, 0x10101b7, 0x10101b8, 0x10101b9, 0x10101ba, 0x10101e5, 0x7f040050,
    0x7f040051, 0x7f040114, 0x7f040164, 0x7f0401dc, 0x7f0401de, 0x7f0401df,
    0x7f0401e0, 0x7f0401e2, 0x7f0401e3, 0x7f040323, 0x7f04033c, 0x7f04033f,
    0x7f04037b, 0x7f04037c
  };

  public static final int[] attrGroupY1 = new int[] {
    0x7f04009c, 0x7f040337, 0x7f040351
  };

  public static final int[] attrGroupC2 = new int[] {
    0x101020d, 0x7f04013d, 0x7f04013e, 0x7f04013f, 0x7f040140, 0x7f0402d4,
    0x7f040311, 0x7f040439, 0x7f04043a, 0x7f04043b
  };

  /**
   * Ten elements. Its first four values equal positions 1 to 4 of attrGroupE1, so each of those
   * values sits one position lower here.
   */
  public static final int[] attrGroupL2 = new int[] {
    0x10101b7, 0x10101b8, 0x10101b9, 0x10101ba, 0x7f0401f8, 0x7f040201,
    0x7f040202, 0x7f040209, 0x7f04020a, 0x7f04020e
  };

  /**
   * Twelve elements, positions 0 to 11; 0x7f04033c and 0x7f04033f sit at positions 7 and 8.
   */
  public static final int[] attrGroupW2 = new int[] {
    0x10101e5, 0x7f04008b, 0x7f04009e, 0x7f0400a0, 0x7f0400a1, 0x7f0400a2,
    0x7f040323, 0x7f04033c, 0x7f04033f, 0x7f040375, 0x7f04037b, 0x7f04037c
  };

  /**
   * Holds the same two values, in the same order, as attrGroupJ2, but the two fields are separate
   * array objects. == between them is false, Arrays.equals is true, and writing into one leaves
   * the other as it was.
   */
  public static final int[] attrGroupG2 = new int[] {
    0x7f040086, 0x7f04041c
  };

  public static final int[] attrGroupJ2 = new int[] {
    0x7f040086, 0x7f04041c
  };

  /**
   * Exactly the pair 0x7f04033c and 0x7f04033f, which attrGroupU, attrGroupCapO, attrGroupA1,
   * attrGroupE1, attrGroupW2 and attrGroupQ4 also hold next to each other.
   */
  public static final int[] attrGroupM2 = new int[] {
    0x7f04033c, 0x7f04033f
  };

  /**
   * Three elements. It differs from attrGroupT2 only at position 0 and shares the values at
   * positions 1 and 2.
   */
  public static final int[] attrGroupP2 = new int[] {
    0x10104b6, 0x101057f, 0x7f040262
  };

  public static final int[] attrGroupT2 = new int[] {
    0x1010034, 0x101057f, 0x7f040262
  };

  public static final int[] attrGroupX2 = new int[] {
    0x7f0402cf, 0x7f040380, 0x7f0403ee
  };

  public static final int[] attrGroupB3 = new int[] {
    0x7f04028e
  };

  public static final int[] attrGroupD3 = new int[] {
    0x7f040061
  };

  /**
   * Ten elements whose values step by one from 0x7f04010f to 0x7f040119. 0x7f040114, held by
   * attrGroupE1, is not among them, so 0x7f040115 sits at position 5 rather than 6.
   */
  public static final int[] attrGroupF3 = new int[] {
    0x7f04010f, 0x7f040110, 0x7f040111, 0x7f040112, 0x7f040113, 0x7f040115,
    0x7f040116, 0x7f040117, 0x7f040118, 0x7f040119
  };

  /**
   * Eight elements. 0x7f040050 and 0x7f040051, at positions 4 and 5, also appear next to each
   * other in attrGroupA1 and attrGroupE1.
   */
  public static final int[] attrGroupQ3 = new int[] {
    0x101011f, 0x7f040025, 0x7f040037, 0x7f04004d, 0x7f040050, 0x7f040051,
    0x7f040164, 0x7f040294
  };

  /**
   * Twenty-six elements, positions 0 to 25. Values step by one from 0x7f04038d, but 0x7f0403a4 is
   * not among them, so 0x7f0403a5 is at position 23 rather than 24.
   */
  public static final int[] attrGroupZ3 = new int[] {
    0x7f04038d, 0x7f04038e, 0x7f04038f, 0x7f040390, 0x7f040391, 0x7f040392,
    0x7f040393, 0x7f040394, 0x7f040395, 0x7f040396, 0x7f040397, 0x7f040398,
    0x7f040399, 0x7f04039a, 0x7f04039b, 0x7f04039c, 0x7f04039d, 0x7f04039e,
    0x7f04039f, 0x7f0403a0, 0x7f0403a1, 0x7f0403a2, 0x7f0403a3, 0x7f0403a5,
    0x7f0403a6, 0x7f0403a7
  };

  /**
   * Sixteen elements, positions 0 to 15; its first twelve values are below 0x7f000000 and the last
   * four are above it.
   */
  public static final int[] attrGroupA4 = new int[] {
    0x1010095, 0x1010096, 0x1010097, 0x1010098, 0x101009a, 0x101009b, 0x1010161,
    0x1010162, 0x1010163, 0x1010164, 0x10103ac, 0x1010585, 0x7f0401ab, 0x7f0401b4,
    0x7f0403ac, 0x7f0403ce
  };

  public static final int[] attrGroupO4 = new int[] {
    0x7f0403cc
  };

  /**
   * Sixty-five elements, positions 0 to 64. It is the longest array and the only one that
   * constants above 0x29 can reach. Removing an element here moves every later value down one
   * position.
   */
  public static final int[] attrGroupQ4 = new int[] {
    0x101000e, 0x101009a, 0x101011f, 0x101013f, 0x1010150, 0x7f04006e, 0x7f04006f,
    0x7f040070, 0x7f040071, 0x7f040072, 0x7f040073, 0x7f040074, 0x7f040075,
    0x7f040076, 0x7f040077, 0x7f040078, 0x7f04011a, 0x7f04011b, 0x7f04011c,
    0x7f04011d, 0x7f04011e, 0x7f04011f, 0x7f04016a, 0x7f04016b, 0x7f04016c,
    0x7f04016d, 0x7f04016e, 0x7f04016f, 0x7f040173, 0x7f040174, 0x7f040175,
    0x7f040176, 0x7f040177, 0x7f040178, 0x7f040179, 0x7f04017c, 0x7f0401ca,
    0x7f0401cb, 0x7f0401cc, 0x7f0401cd, 0x7f0401d4, 0x7f0401d5, 0x7f0401d6,
    0x7f0401d7, 0x7f0402eb, 0x7f0402ec, 0x7f0402ed, 0x7f0402ee, 0x7f0402ef,
    0x7f0402f8, 0x7f0402f9, 0x7f0402fa, 0x7f040304, 0x7f040305, 0x7f040306,
    0x7f04033c, 0x7f04033f, 0x7f04036d, 0x7f04036e, 0x7f04036f, 0x7f040370,
    0x7f040371, 0x7f040384, 0x7f040385, 0x7f040386
  };

  /**
   * Three elements; 0x1010034 at position 0 also opens attrGroupCapO and attrGroupT2.
   */
  public static final int[] attrGroupC5 = new int[] {
    0x1010034, 0x7f040170, 0x7f040171
  };
}
