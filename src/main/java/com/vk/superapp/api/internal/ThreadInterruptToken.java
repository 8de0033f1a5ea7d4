/*
 * Implements a cancellation handle that is also an Rx Disposable, so both cancel paths end in the
 * same interrupt of the stored thread.
 */
package com.vk.superapp.api.internal;

import io.reactivex.rxjava3.disposables.Disposable;

import reactive.CancelHandle;

public final class ThreadInterruptToken implements CancelHandle, Disposable {
    public boolean interruptible;
    public boolean cancelled;
    public Thread thread;

    @Override
    public final void dispose() {
        cancel();
    }

    @Override
    public final boolean isDisposed() {
        return cancelled;
    }

    @Override
    public final void cancel() {
        // Only acts when interruptible is set; otherwise cancelled stays false, so isDisposed
        // keeps returning false after dispose.
        if (interruptible) {
            cancelled = true;
            Thread thread = this.thread;
            if (thread != null) {
                thread.interrupt();
            }
        }
    }
}
