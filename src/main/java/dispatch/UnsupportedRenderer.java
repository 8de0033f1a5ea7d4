/*
 * A decoder output buffer whose release override throws rather than running any release logic.
 */
package dispatch;

import com.google.android.exoplayer2.decoder.DecoderOutputBuffer;

public final class UnsupportedRenderer extends DecoderOutputBuffer {

    @Override
    public final void release() {
        // Always fails with a NullPointerException.
        throw null;
    }
}
