// Stands in for an internal of the tracker SDK (com.my.tracker, not served): only what
// com.my.tracker.obfuscated.u2_2 case 0 calls. a(handler, items) hands a batch of items to the
// handler, which keeps them in order.
package com.my.tracker.obfuscated;

import java.util.ArrayList;
import java.util.List;

public final class p0_2 {
    public final List<Object> items = new ArrayList<>();

    public static void a(p0_2 handler, List<?> items) {
        if (handler != null && items != null) {
            handler.items.addAll(items);
        }
    }
}
