package l2;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;

/**
 * Glide's byte and int array pool, as the image header parsers take it. Each call goes to the
 * wrapped pool: Glide's own (Glide.get(context).getArrayPool()) or a new LruArrayPool.
 */
public class b_2 implements ArrayPool {
    private final ArrayPool pool;

    public b_2() {
        this(new LruArrayPool());
    }

    public b_2(ArrayPool pool) {
        this.pool = pool;
    }

    @Override
    public <T> void put(T array, Class<T> arrayClass) {
        pool.put(array, arrayClass);
    }

    @Override
    public <T> void put(T array) {
        pool.put(array);
    }

    @Override
    public <T> T get(int size, Class<T> arrayClass) {
        return pool.get(size, arrayClass);
    }

    @Override
    public <T> T getExact(int size, Class<T> arrayClass) {
        return pool.getExact(size, arrayClass);
    }

    @Override
    public void clearMemory() {
        pool.clearMemory();
    }

    @Override
    public void trimMemory(int level) {
        pool.trimMemory(level);
    }
}
