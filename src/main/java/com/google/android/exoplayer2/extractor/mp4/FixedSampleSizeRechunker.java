package com.google.android.exoplayer2.extractor.mp4;

import media.MathUtil;

/**
 * Utilities for rechunking MP4 sample tables.
 */
/* package */ final class FixedSampleSizeRechunker {

  public static final class Results {
    // Chunk offsets.
    public final long[] offsets;
    // Chunk sizes.
    public final int[] sizes;
    // Largest chunk size.
    public final int maximumSize;
    // Chunk timestamps.
    public final long[] timestamps;
    // Chunk flags.
    public final int[] flags;
    // Total duration of all samples.
    public final long duration;

    private Results(
        long[] offsets,
        int[] sizes,
        int maxSize,
        long[] timestamps,
        int[] flags,
        long totalDuration) {
      this.offsets = offsets;
      this.sizes = sizes;
      this.maximumSize = maxSize;
      this.timestamps = timestamps;
      this.flags = flags;
      this.duration = totalDuration;
    }
  }

  /**
   * @param bytesPerSample Bytes per sample.
   * @param byteOffsets Initial offsets per chunk.
   * @param sampleCounts Sample counts per chunk.
   * @param sampleDuration Duration of one sample.
   * @return A new table where each chunk's size is at most 8192 bytes.
   */
  public static Results rechunk(
      int bytesPerSample, long[] byteOffsets, int[] sampleCounts, long sampleDuration) {
    // bytesPerSample must be between 1 and 8192, or this is zero and the division below divides by
    // it. With 4 bytes per sample, 2048 samples fit in one chunk.
    int maxSampleCount = 8192 / bytesPerSample;
    int rechunkedOffsetCount = 0;
    for (int count : sampleCounts) {
      // Each input chunk splits into ceil(count / maxSampleCount) pieces, so 5000 samples give
      // 2048, 2048 and 904. A zero count adds no pieces.
      rechunkedOffsetCount += MathUtil.divideRoundingUp(count, maxSampleCount);
    }

    long[] offsets = new long[rechunkedOffsetCount];
    int[] sizes = new int[rechunkedOffsetCount];
    long[] timestamps = new long[rechunkedOffsetCount];
    int[] keyFrames = new int[rechunkedOffsetCount];

    int sampleIndex = 0;
    int offsetIndex = 0;
    int maximumSize = 0;
    for (int i = 0; i < sampleCounts.length; i++) {
      int clusterSamplesLeft = sampleCounts[i];
      long offset = byteOffsets[i];
      while (clusterSamplesLeft > 0) {
        int readCount = Math.min(maxSampleCount, clusterSamplesLeft);
        // Pieces of one input chunk are contiguous, so each starts where the previous one ended.
        offsets[offsetIndex] = offset;
        sizes[offsetIndex] = bytesPerSample * readCount;
        maximumSize = Math.max(maximumSize, sizes[offsetIndex]);
        // Every sample is taken to last sampleDuration, so the timestamp is the number of earlier
        // samples times it.
        timestamps[offsetIndex] = sampleIndex * sampleDuration;
        keyFrames[offsetIndex] = 1;

        offset += sizes[offsetIndex];
        sampleIndex += readCount;
        clusterSamplesLeft -= readCount;
        offsetIndex++;
      }
    }

    // sampleDuration is a long, so the product is computed in long arithmetic. Empty input gives
    // empty arrays, a maximum size of 0 and a duration of 0.
    long totalDuration = sampleIndex * sampleDuration;
    return new Results(offsets, sizes, maximumSize, timestamps, keyFrames, totalDuration);
  }

}
