package com.vk.backoff

import io.reactivex.rxjava3.core.Observable

/** Tries again after a failure, at most [times] times. */
fun <T : Any> Observable<T>.retryWhenException(times: Long = 3): Observable<T> = retry(times)
