package dispatch;

import decoder.OutputBuffer;

/**
 * An output buffer whose release() never returns normally.
 */
public final class UnsupportedRenderer extends OutputBuffer {

    @Override
    public final void release() {
        // Always fails with a NullPointerException.
        throw null;
    }
}
