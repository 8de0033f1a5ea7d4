/*
 * Holds four immutable integer settings for logcat capture. A bit mask picks which of them take
 * built-in defaults, and equality, hashing and the string form all cover every field.
 */
package com.vk.log.settings;

public final class LogcatSettings {
    public final int waitTime;
    public final int bufferLines;
    public final int bufferBytes;
    public final int maxFileSize;

    public LogcatSettings() {
        // Mask 15 sets all four bits, so the values are 4000, 5000, 131072 and 2097152, and the 0
        // passed for maxFileSize is never used.
        this(0, 15);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LogcatSettings)) {
            return false;
        }
        LogcatSettings other = (LogcatSettings) o;
        if (waitTime != other.waitTime) {
            return false;
        }
        if (bufferLines != other.bufferLines) {
            return false;
        }
        if (bufferBytes != other.bufferBytes) {
            return false;
        }
        return maxFileSize == other.maxFileSize;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31, so objects that equals finds
        // equal field by field get equal hashes.
        int result = Integer.hashCode(waitTime) * 31;
        result = (Integer.hashCode(bufferLines) + result) * 31;
        result = (Integer.hashCode(bufferBytes) + result) * 31;
        return Integer.hashCode(maxFileSize) + result;
    }

    @Override
    public final String toString() {
        return "LogcatSettings(waitTime=" + waitTime + ", bufferLines=" + bufferLines
                + ", bufferBytes=" + bufferBytes + ", maxFileSize=" + maxFileSize + ")";
    }

    /**
     * Each set bit of {@code defaultsMask} selects the default value of one setting
     * (1 - waitTime, 2 - bufferLines, 4 - bufferBytes, 8 - maxFileSize); an unset bit
     * leaves 0, or the given {@code maxFileSize} for the last one.
     */
    public LogcatSettings(int maxFileSize, int defaultsMask) {
        this.waitTime = (defaultsMask & 1) != 0 ? 4000 : 0;
        this.bufferLines = (defaultsMask & 2) != 0 ? 5000 : 0;
        this.bufferBytes = (defaultsMask & 4) != 0 ? (128 * 1024) : 0;
        // With bit 8 clear the caller's size is kept as given; for example mask 3 with size 1000
        // gives 4000, 5000, 0 and 1000.
        this.maxFileSize = (defaultsMask & 8) != 0 ? (2 * 1024 * 1024) : maxFileSize;
    }
}
