// Stands in for an internal of the tracker SDK (com.my.tracker, not served): only what
// com.my.tracker.obfuscated.n1_2 case 1 calls. c(holder) hands the held value to its consumer.
package com.my.tracker.obfuscated;

import games.my.mrgs.utils.optional.Consumer;

public final class w0_2<T> {
    public T value;
    public Consumer<T> consumer;

    public static <T> void c(w0_2<T> holder) {
        if (holder != null && holder.consumer != null) {
            holder.consumer.accept(holder.value);
        }
    }
}
