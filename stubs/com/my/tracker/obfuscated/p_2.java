// Stands in for an internal of the tracker SDK (com.my.tracker, not served): only what
// com.my.tracker.obfuscated.c2_2 case 0 calls. e(handler, entry) hands one entry to the handler,
// which keeps the last one.
package com.my.tracker.obfuscated;

public final class p_2 {
    public a_2 last;

    public static void e(p_2 handler, a_2 entry) {
        if (handler != null) {
            handler.last = entry;
        }
    }

    public static final class a_2 {
    }
}
