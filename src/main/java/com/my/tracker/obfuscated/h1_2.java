package com.my.tracker.obfuscated;

import games.my.mrgs.utils.optional.BiConsumer;

/**
 * Posted on the UI thread; kind 1 hands a renewed web-account session's token and error to a
 * waiting consumer.
 */
public final class h1_2 implements Runnable {
    private final BiConsumer consumer;
    private final Object first;
    private final Object second;
    private final int kind;

    public h1_2(BiConsumer consumer, Object first, Object second, int kind) {
        this.consumer = consumer;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            consumer.accept(first, second);
        }
    }
}
