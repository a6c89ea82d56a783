package r2;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.InputStream;

import l2.b_2;

/**
 * Glide's buffered stream with mark/reset support, taking its buffer from the given pool.
 */
public class w_2 extends RecyclableBufferedInputStream {
    public w_2(InputStream in, b_2 byteArrayPool) {
        super(in, byteArrayPool);
    }
}
