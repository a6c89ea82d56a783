package com.bumptech.glide.load;

import i2.m_2;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import r2.w_2;

/**
 * A utility class for getting the orientation and type of an image.
 */
public final class d_2 {

  /**
   * Gets the orientation from a rewindable source. Each parser reads a new stream opened on the
   * same file descriptor, and -1 means no parser gave an answer.
   */
  public static int a(
      List<ImageHeaderParser> parsers,
      m_2 rewinder,
      final l2.b_2 byteArrayPool)
      throws IOException {
    return c(
        parsers,
        new f_2() {
          @Override
          public int a(ImageHeaderParser parser) throws IOException {
            InputStream is = null;
            try {
              is =
                  new w_2(
                      new FileInputStream(rewinder.a().getFileDescriptor()), byteArrayPool);
              return parser.getOrientation(is, byteArrayPool);
            } finally {
              // Close failures are ignored so they cannot replace the parser's result or
              // exception.
              if (is != null) {
                try {
                  is.close();
                } catch (IOException e) {
                }
              }

              // rewinder.a() is called again after every parser, whether it returned or threw.
              rewinder.a();
            }
          }
        });
  }

  public static int b(
      List<ImageHeaderParser> parsers,
      InputStream is,
      final l2.b_2 byteArrayPool)
      throws IOException {
    // A null stream gives -1 without consulting any parser.
    if (is == null) {
      return -1;
    }

    // Marking and resetting are required below. A stream without mark support is wrapped in w_2
    // first.
    if (!is.markSupported()) {
      is = new w_2(is, byteArrayPool);
    }

    // 5 * 1024 * 1024 = 5,242,880 bytes. Under the InputStream contract, reset() may fail with
    // IOException if a parser reads past this.
    final int MARK_POSITION = 5 * 1024 * 1024;

    is.mark(MARK_POSITION);
    final InputStream finalIs = is;
    return c(
        parsers,
        new f_2() {
          @Override
          public int a(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getOrientation(finalIs, byteArrayPool);
            } finally {
              // Resets after each parser so the next one starts at the marked position.
              finalIs.reset();
            }
          }
        });
  }

    /**
     * Tries the parsers in list order and returns the first result that is not -1. An empty list
     * gives -1, and a parser's exception ends the search.
     */
    private static int c(
            List<ImageHeaderParser> parsers,
            f_2 reader)
            throws IOException {
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            int result = reader.a(parser);
            if (result != -1) {
                return result;
            }
        }

        return -1;
    }

  public static ImageHeaderParser.ImageType d(
      List<ImageHeaderParser> parsers,
      m_2 rewinder,
      final l2.b_2 byteArrayPool)
      throws IOException {
    return g(
        parsers,
        new g_2() {
          @Override
          public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
            InputStream is = null;
            try {
              is =
                  new w_2(
                      new FileInputStream(rewinder.a().getFileDescriptor()), byteArrayPool);
              return parser.getType(is);
            } finally {
              if (is != null) {
                try {
                  is.close();
                } catch (IOException e) {
                  // Ignored
                }
              }
              rewinder.a();
            }
          }
        });
  }

  public static ImageHeaderParser.ImageType e(
      List<ImageHeaderParser> parsers,
      InputStream is,
      final l2.b_2 byteArrayPool)
      throws IOException {
    // A null stream gives UNKNOWN without consulting any parser.
    if (is == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    if (!is.markSupported()) {
      is = new w_2(is, byteArrayPool);
    }

    final int MARK_POSITION = 5 * 1024 * 1024;

    is.mark(MARK_POSITION);
    final InputStream finalIs = is;
    return g(
        parsers,
        new g_2() {
          @Override
          public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getType(finalIs);
            } finally {
              finalIs.reset();
            }
          }
        });
  }

  public static ImageHeaderParser.ImageType f(
      List<ImageHeaderParser> parsers, final ByteBuffer buffer)
      throws IOException {
    // The buffer goes to each parser as is, and its position is not restored between parsers.
    if (buffer == null) {
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
    return g(
        parsers,
        new g_2() {
          @Override
          public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
            return parser.getType(buffer);
          }
        });
  }

    /**
     * Tries the parsers in list order and returns the first type that is not UNKNOWN. An empty
     * list gives UNKNOWN.
     */
    private static ImageHeaderParser.ImageType g(
            List<ImageHeaderParser> parsers,
            g_2 reader)
            throws IOException {
        for (int i = 0, parsersSize = parsers.size(); i < parsersSize; i++) {
            ImageHeaderParser parser = parsers.get(i);
            ImageHeaderParser.ImageType type = reader.a(parser);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    private interface g_2 {
        ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException;
    }
    private interface f_2 {
        int a(ImageHeaderParser parser) throws IOException;
    }
}
