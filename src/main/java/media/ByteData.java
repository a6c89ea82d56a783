package media;

/**
 * The bytes an MP4 leaf atom holds.
 */
public final class ByteData {
    public final byte[] data;

    public ByteData(byte[] data) {
        this.data = data;
    }
}
