package com.vk.lists

import android.os.Handler
import android.os.Looper
import io.reactivex.rxjava3.core.Observable

/**
 * Loads a list page by page from an offset-based provider: the first page on start and after [reset],
 * the next one when the list is scrolled near its end, none once the provider has set no next offset.
 */
class PaginationHelper internal constructor(builder: Builder) {

    /** The pages of the list: [reload] starts again at offset 0, [onNewData] gets each page to subscribe to. */
    interface PagedDataProviderWithOffset<T> {
        fun reload(helper: PaginationHelper): Observable<T>
        fun loadNext(offset: Int, helper: PaginationHelper): Observable<T>
        fun onNewData(observable: Observable<T>, isReload: Boolean, helper: PaginationHelper)
    }

    class Builder(val provider: PagedDataProviderWithOffset<*>) {
        var pageSize = 20
        var debounce = 0L
    }

    class PageConfig(private val size: Int) {
        fun pageSize(): Int = size
    }

    /** The offset of the page last asked for, and where the next one starts (null: no more pages). */
    class State(val pageConfig: PageConfig) {
        internal var current = 0
        internal var nextFrom: String? = "0"

        fun offset(): Int = current

        fun setNextFrom(from: String?) {
            nextFrom = from
        }
    }

    @Suppress("UNCHECKED_CAST")
    val pagedDataProviderWithOffset: PagedDataProviderWithOffset<Any?>? = builder.provider as PagedDataProviderWithOffset<Any?>
    val state = State(PageConfig(builder.pageSize))
    private val debounce = builder.debounce
    private val handler = Handler(Looper.getMainLooper())
    private val reloadTask = Runnable { load(true) }
    private var loading = false
    private var generation = 0

    /** Asks for the next page unless one is loading or the list is complete. */
    fun loadNext() = load(false)

    /** Forgets the pages read so far and reloads from offset 0, [debounce] ms later unless [now]. */
    fun reset(now: Boolean) {
        handler.removeCallbacks(reloadTask)
        loading = true
        generation++
        synchronized(state) {
            state.current = 0
            state.nextFrom = "0"
        }
        if (now) reloadTask.run() else handler.postDelayed(reloadTask, debounce)
    }

    private fun load(isReload: Boolean) {
        val provider = pagedDataProviderWithOffset ?: return
        val offset = synchronized(state) {
            val from = state.nextFrom?.toInt() ?: return
            if (loading && !isReload) return
            state.current = from
            from
        }
        loading = true
        val gen = ++generation
        val page = if (isReload) provider.reload(this) else provider.loadNext(offset, this)
        provider.onNewData(page.doFinally { if (gen == generation) loading = false }, isReload, this)
    }
}
