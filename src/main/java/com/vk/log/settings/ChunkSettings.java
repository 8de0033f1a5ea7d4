package com.vk.log.settings;

/**
 * Class contains settings for chunk writing
 */
public final class ChunkSettings {
    /**
     * maximum count of chunk file that will be generated
     */
    public final int countChunk;
    /**
     * approximate max size in bytes of one chunk
     */
    public final int maxChunkSize;

    /**
     * Same as the ignored-argument constructor: 4 chunks of 4194304 bytes each.
     */
    public ChunkSettings() {
        this(0);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChunkSettings)) {
            return false;
        }
        ChunkSettings other = (ChunkSettings) o;
        if (countChunk != other.countChunk) {
            return false;
        }
        return maxChunkSize == other.maxChunkSize;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier combination; it uses the same two fields as equals, so equal
        // settings hash equally.
        int result = Integer.hashCode(countChunk) * 31;
        return Integer.hashCode(maxChunkSize) + result;
    }

    @Override
    public final String toString() {
        return "ChunkSettings(countChunk=" + countChunk + ", maxChunkSize=" + maxChunkSize + ")";
    }

    public ChunkSettings(int countChunk, int maxChunkSize) {
        this.countChunk = countChunk;
        this.maxChunkSize = maxChunkSize;
        // The product caps total log size. The defaults give 4 × 4194304 = 16777216 bytes, under
        // the 20971520-byte limit.
        if (countChunk * maxChunkSize > 20971520) {
            throw new IllegalArgumentException("Log chunks shouldn't take more than 20971520 bytes.");
        }
    }

    /**
     * Creates settings with the default values; the argument is ignored.
     */
    public ChunkSettings(int ignored) {
        this(4, 4194304);
    }
}
