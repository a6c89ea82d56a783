package i2;

import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Hands out a file descriptor on the same file, positioned at its start, each time a() is called.
 */
public final class m_2 {
    private final ParcelFileDescriptor source;
    private ParcelFileDescriptor current;

    public m_2(ParcelFileDescriptor source) {
        this.source = source;
    }

    /**
     * Returns a duplicate of the source descriptor, rewound to offset 0. The duplicate handed out by
     * the previous call is closed first: a stream read over it may already have closed it, while the
     * source itself stays open for the next call.
     */
    public ParcelFileDescriptor a() throws IOException {
        if (current != null) {
            current.close();
        }
        current = source.dup();
        new FileInputStream(current.getFileDescriptor()).getChannel().position(0);
        return current;
    }
}
