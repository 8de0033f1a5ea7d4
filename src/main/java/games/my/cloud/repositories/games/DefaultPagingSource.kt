/*
 * Runs each page load on the IO dispatcher and asks the subclass for one page. It then turns the
 * returned list and its has-next flag into a Paging page or an Error.
 */
package games.my.cloud.repositories.games

import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Default paging source boilerplate. Override getResponse.
 * Shared paging over 1-based page numbers; subclasses only fetch one page.
 */
abstract class DefaultPagingSource<T : Any> : PagingSource<Int, T>() {

    abstract suspend fun getResponse(page: Int, size: Int): Pair<List<T>, Boolean>

    /**
     * Returning null makes a refresh start again from the first page, not near the last viewed
     * position.
     */
    override fun getRefreshKey(state: PagingState<Int, T>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> = withContext(Dispatchers.IO) {
        try {
            // A null key means the initial load.
            val currentPage = params.key ?: 1
            val (data, hasNext) = getResponse(page = currentPage, size = params.loadSize)
            val nextPage = if (hasNext) {
                // PagingConfig's default initial load is three page sizes, as in
                // GameSessionsRepositoryImpl. So page 1 covers what pages 1 to 3 would, and the
                // next key is 4; for example, size 60 first, then page 4 with size 20.
                if (currentPage == 1) {
                    currentPage + 3
                } else {
                    currentPage + 1
                }
            } else {
                null
            }
            LoadResult.Page(
                data = data,
                prevKey = if (currentPage == 1) null else currentPage - 1,
                nextKey = nextPage
            )
        } catch (e: Throwable) {
            // Any exception is logged and reported as an Error result rather than thrown.
            Timber.e(e)
            LoadResult.Error(e)
        }
    }
}
