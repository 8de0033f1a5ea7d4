package com.vk.core.extensions

import io.reactivex.rxjava3.disposables.Disposable

/** A subscription that is still running (not null, not disposed). */
fun Disposable?.isActive(): Boolean = this != null && !isDisposed
