package com.google.android.exoplayer2.extractor.mp4;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import media.ByteData;

/**
 * An MP4 atom.
 */
/* package */ abstract class a_2 {

  /**
   * A leaf atom: it holds data but no child atoms.
   */
  static final class b_2 extends a_2 {

    // The atom's data.
    public final ByteData b;

    public b_2(int type, ByteData data) {
      super(type);
      this.b = data;
    }

  }

  /**
   * A container atom: its payload consists of child leaf and container atoms.
   */
  static final class a_3 extends a_2 {

    // Child leaf atoms.
    public final List<b_2> c;
    // Child container atoms.
    public final List<a_3> d;
    /**
     * Holds the size passed to the constructor.
     */
    public final long b;

    public a_3(int type, long size) {
      super(type);
      this.b = size;
      c = new ArrayList<>();
      d = new ArrayList<>();
    }

    public void d(a_3 container) {
      d.add(container);
    }

    public void e(b_2 leaf) {
      c.add(leaf);
    }

    // Returns the first child container of the given type, or null.
    public a_3 f(int type) {
      // This is a linear scan, so when several children share a type only the earliest added is
      // returned.
      int childCount = d.size();
      for (int i = 0; i < childCount; i++) {
        a_3 atom = d.get(i);
        if (atom.a == type) {
          return atom;
        }
      }
      return null;
    }

    // Returns the first child leaf of the given type, or null.
    public b_2 g(int type) {
      int childCount = c.size();
      for (int i = 0; i < childCount; i++) {
        b_2 atom = c.get(i);
        if (atom.a == type) {
          return atom;
        }
      }
      return null;
    }

    @Override
    public String toString() {
      // Calls each child's toString, so the whole subtree is printed.
      return a_2.a(a) + " leaves: " + Arrays.toString(c.toArray())
          + " containers: " + Arrays.toString(d.toArray());
    }

  }

  // The atom's type as a four character code.
  public final int a;

  public a_2(int type) {
    this.a = type;
  }

  /**
   * Returns the low 24 bits of the given value.
   */
  public static int b(int value) {
    // For the header word of a full atom this is the flags field, and c gives the version.
    // 0x01000005 gives flags 5 and version 1.
    return value & 0x00FFFFFF;
  }

  /**
   * Returns the top 8 bits of the given value.
   */
  public static int c(int value) {
    // The mask drops the sign bits that >> copies in, so 0xFF000000 gives 255, not -1.
    return value >> 24 & 0xFF;
  }

  // Turns a four character code into its text.
  public static String a(int fourCc) {
    // Each byte becomes one char, most significant first: 0x6D6F6F76 gives "moov".
    return "" + (char) (fourCc >> 24 & 0xff)
        + (char) (fourCc >> 16 & 0xff)
        + (char) (fourCc >> 8 & 0xff)
        + (char) (fourCc & 0xff);
  }

  @Override
  public String toString() {
    return a(a);
  }

}
