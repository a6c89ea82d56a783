/*
 * Finds an image's orientation or type by asking a list of ImageHeaderParser objects in order and
 * taking the first real answer: -1 and UNKNOWN mean no answer. The source can be a file-descriptor
 * rewinder, an InputStream or a ByteBuffer. Each public method wraps its source in a small reader
 * callback, and two shared loops walk the parsers through that callback. The callbacks put the
 * source back to its start after each parser, so every parser reads from the same first byte.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * A utility class for getting the orientation and type of an image.
 */
public final class ImageHeaderParserUtils {

  /**
   * For each parser a new buffered FileInputStream is opened on the rewound descriptor and closed
   * afterwards; a failed close is swallowed so it can't replace the parser's result or exception.
   */
  public static int getOrientation(
      List<ImageHeaderParser> parsers,
      ParcelFileDescriptorRewinder rewinder,
      final ArrayPool byteArrayPool)
      throws IOException {
    return getOrientationInternal(
        parsers,
        new OrientationReader() {
          @Override
          public int getOrientation(ImageHeaderParser parser) throws IOException {
            InputStream is = null;
            try {
              is =
                  new RecyclableBufferedInputStream(
                      new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
              return parser.getOrientation(is, byteArrayPool);
            } finally {
              if (is != null) {
                try {
                  is.close();
                } catch (IOException e) {
                }
              }

              // The rewinder is rewound again after every parser, whether it returned or threw.
              rewinder.rewindAndGet();
            }
          }
        });
  }

  /**
   * Returns -1 straight away for a null stream without consulting any parser.
   */
  public static int getOrientation(
      List<ImageHeaderParser> parsers,
      InputStream is,
      final ArrayPool byteArrayPool)
      throws IOException {
    if (is == null) {
      return -1;
    }

    // Marking and resetting are required below. A stream without mark support is wrapped in a
    // RecyclableBufferedInputStream first.
    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }

    // 5 * 1024 * 1024 is 5,242,880 bytes, the read limit within which the mark below stays valid
    // for reset.
    final int MARK_POSITION = 5 * 1024 * 1024;

    // Marked once before the loop, so each reset in the finally block returns to this same point
    // for the next parser.
    is.mark(MARK_POSITION);
    final InputStream finalIs = is;
    return getOrientationInternal(
        parsers,
        new OrientationReader() {
          @Override
          public int getOrientation(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getOrientation(finalIs, byteArrayPool);
            } finally {
              finalIs.reset();
            }
          }
        });
  }

    /**
     * Returns the first result that isn't -1: with parsers A and B, if A returns -1 and B returns
     * 3, the answer is 3 and no later parser runs. An empty list gives -1, and an exception from
     * any parser stops the loop and propagates.
     */
    private static int getOrientationInternal(
            List<ImageHeaderParser> parsers,
            OrientationReader reader)
            throws IOException {
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            int result = reader.getOrientation(parser);
            if (result != -1) {
                return result;
            }
        }

        return -1;
    }

  /**
   * Like the descriptor-based orientation lookup, each parser gets its own freshly opened and
   * closed stream.
   */
  public static ImageHeaderParser.ImageType getType(
      List<ImageHeaderParser> parsers,
      ParcelFileDescriptorRewinder rewinder,
      final ArrayPool byteArrayPool)
      throws IOException {
    return getTypeInternal(
        parsers,
        new TypeReader() {
          @Override
          public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
            InputStream is = null;
            try {
              is =
                  new RecyclableBufferedInputStream(
                      new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
              return parser.getType(is);
            } finally {
              if (is != null) {
                try {
                  is.close();
                } catch (IOException e) {
                  // Ignored
                }
              }
              // Rewinds after every parser, whether it returned or threw, so the next stream opens
              // at the start.
              rewinder.rewindAndGet();
            }
          }
        });
  }

  /**
   * A null stream yields UNKNOWN without consulting any parser.
   */
  public static ImageHeaderParser.ImageType getType(
      List<ImageHeaderParser> parsers,
      InputStream is,
      final ArrayPool byteArrayPool)
      throws IOException {
    if (is == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }

    final int MARK_POSITION = 5 * 1024 * 1024;

    // The mark is set once here; the reset after each parser brings the stream back to it.
    is.mark(MARK_POSITION);
    final InputStream finalIs = is;
    return getTypeInternal(
        parsers,
        new TypeReader() {
          @Override
          public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getType(finalIs);
            } finally {
              finalIs.reset();
            }
          }
        });
  }

  /**
   * The buffer goes to every parser as is, with no reset between them, so its position after one
   * parser is whatever that parser left.
   */
  public static ImageHeaderParser.ImageType getType(
      List<ImageHeaderParser> parsers, final ByteBuffer buffer)
      throws IOException {
    if (buffer == null) {
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
    return getTypeInternal(
        parsers,
        new TypeReader() {
          @Override
          public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
            return parser.getType(buffer);
          }
        });
  }

    /**
     * Returns the first type other than UNKNOWN, in list order; if every parser answers UNKNOWN,
     * or the list is empty, the result is UNKNOWN.
     */
    private static ImageHeaderParser.ImageType getTypeInternal(
            List<ImageHeaderParser> parsers,
            TypeReader reader)
            throws IOException {
        for (int i = 0, parsersSize = parsers.size(); i < parsersSize; i++) {
            ImageHeaderParser parser = parsers.get(i);
            ImageHeaderParser.ImageType type = reader.getType(parser);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * These callbacks let the two loops stay the same whatever the source is.
     */
    private interface TypeReader {
        ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException;
    }
    private interface OrientationReader {
        int getOrientation(ImageHeaderParser parser) throws IOException;
    }
}
