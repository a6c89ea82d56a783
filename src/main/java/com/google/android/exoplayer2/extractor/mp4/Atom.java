package com.google.android.exoplayer2.extractor.mp4;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import media.ByteData;

/**
 * An MP4 atom.
 */
/* package */ abstract class Atom {

  /**
   * A leaf atom: it holds data but no child atoms.
   */
  static final class LeafAtom extends Atom {

    // The atom's data.
    public final ByteData data;

    public LeafAtom(int type, ByteData data) {
      super(type);
      this.data = data;
    }

  }

  /**
   * A container atom: its payload consists of child leaf and container atoms.
   */
  static final class ContainerAtom extends Atom {

    // Child leaf atoms.
    public final List<LeafAtom> leafChildren;
    // Child container atoms.
    public final List<ContainerAtom> containerChildren;
    /**
     * Holds the size passed to the constructor.
     */
    public final long size;

    public ContainerAtom(int type, long size) {
      super(type);
      this.size = size;
      leafChildren = new ArrayList<>();
      containerChildren = new ArrayList<>();
    }

    public void add(ContainerAtom container) {
      containerChildren.add(container);
    }

    public void add(LeafAtom leaf) {
      leafChildren.add(leaf);
    }

    // Returns the first child container of the given type, or null.
    public ContainerAtom getContainerAtomOfType(int type) {
      // This is a linear scan, so when several children share a type only the earliest added is
      // returned.
      int childCount = containerChildren.size();
      for (int i = 0; i < childCount; i++) {
        ContainerAtom atom = containerChildren.get(i);
        if (atom.type == type) {
          return atom;
        }
      }
      return null;
    }

    // Returns the first child leaf of the given type, or null.
    public LeafAtom getLeafAtomOfType(int type) {
      int childCount = leafChildren.size();
      for (int i = 0; i < childCount; i++) {
        LeafAtom atom = leafChildren.get(i);
        if (atom.type == type) {
          return atom;
        }
      }
      return null;
    }

    @Override
    public String toString() {
      // Calls each child's toString, so the whole subtree is printed.
      return getAtomTypeString(type) + " leaves: " + Arrays.toString(leafChildren.toArray())
          + " containers: " + Arrays.toString(containerChildren.toArray());
    }

  }

  // The atom's type as a four character code.
  public final int type;

  public Atom(int type) {
    this.type = type;
  }

  /**
   * Returns the low 24 bits of the given value.
   */
  public static int parseFullAtomFlags(int value) {
    // For the header word of a full atom this is the flags field, and parseFullAtomVersion gives
    // the version.
    // 0x01000005 gives flags 5 and version 1.
    return value & 0x00FFFFFF;
  }

  /**
   * Returns the top 8 bits of the given value.
   */
  public static int parseFullAtomVersion(int value) {
    // The mask drops the sign bits that >> copies in, so 0xFF000000 gives 255, not -1.
    return value >> 24 & 0xFF;
  }

  // Turns a four character code into its text.
  public static String getAtomTypeString(int fourCc) {
    // Each byte becomes one char, most significant first: 0x6D6F6F76 gives "moov".
    return "" + (char) (fourCc >> 24 & 0xff)
        + (char) (fourCc >> 16 & 0xff)
        + (char) (fourCc >> 8 & 0xff)
        + (char) (fourCc & 0xff);
  }

  @Override
  public String toString() {
    return getAtomTypeString(type);
  }

}
