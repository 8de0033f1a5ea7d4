/*
 * Measures how regular a stream of timestamps is. Each window learns an expected spacing from its
 * first two samples. It then flags later spacings that stray more than one second from that
 * spacing, using a ring of 15 slots. The tracker reports ready once its short window has seen more
 * than 15 samples with no flagged slot.
 */
package dispatch;

import java.util.Arrays;

public final class JitterTracker {
    public JitterWindow shortWindow;
    public JitterWindow longWindow = new JitterWindow();
    public long lastTimeUs = -9223372036854775807L; // 0x8000000000000001
    public int lastIndex;
    public boolean started;

    public JitterTracker(){
        shortWindow = new JitterWindow();
    }

    /**
     * Only the short window is consulted.
     */
    public final boolean isReady() {
        return shortWindow.isStable();
    }

    public static final class JitterWindow {
        public long firstSample;
        public long expectedTimeUs;
        public long lastTimeUs;
        public long sampleCount;
        public long validCount;
        public long sumDeltas;
        public int outlierCount;
        public final boolean[] outlierFlags = new boolean[15];

        public final boolean isStable() {
            return sampleCount > 15 && outlierCount == 0;
        }

        /**
         * Records a sample time. Deltas more than one second away from the expected delta are
         * flagged as outliers in a ring of 15 slots.
         */
        public final void addSample(long timeUs){
            if (sampleCount == 0) {
                firstSample = timeUs;
            } else if (sampleCount == 1) {
                // The gap between the first two samples becomes the reference and is not updated
                // later; for example, samples at 0 and 33,333 fix it at 33,333 µs.
                expectedTimeUs = timeUs - firstSample;
                validCount = 1;
                sumDeltas = expectedTimeUs;
            } else {
                long deltaUs = timeUs - lastTimeUs;
                // Each slot is reused every 15 samples, so a flag set here clears only when the
                // sample 15 later, in the same slot, is back within range.
                int slot = (int) (sampleCount % 15L);
                long diff = Math.abs(deltaUs - expectedTimeUs);
                // For example, a gap of 1,100,000 µs against an expected 33,333 differs by
                // 1,066,667 and is flagged.
                if (diff <= 1000000L) {
                    validCount++;
                    sumDeltas += deltaUs;
                    if (outlierFlags[slot]) {
                        outlierFlags[slot] = false;
                        outlierCount--;
                    }
                } else {
                    if (!outlierFlags[slot]) {
                        outlierFlags[slot] = true;
                        outlierCount++;
                    }
                }
            }
            sampleCount++;
            lastTimeUs = timeUs;
        }

        /**
         * The fields left uncleared are rewritten by the next two samples, because sampleCount
         * restarts at 0.
         */
        public final void reset(){
            sampleCount = 0;
            validCount = 0;
            sumDeltas = 0;
            outlierCount = 0;
            Arrays.fill(this.outlierFlags, false);
        }
    }
}
