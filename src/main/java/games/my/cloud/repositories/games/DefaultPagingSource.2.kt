package games.my.cloud.repositories.games

import androidx.paging.PagingSource
import androidx.paging.PagingState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * Shared paging over 1-based page numbers; subclasses only fetch one page.
 */
abstract class DefaultPagingSource<T : Any>() : PagingSource<Int, T>() {
    override fun getRefreshKey(state: PagingState<Int, T>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val closestPage = state.closestPageToPosition(anchorPosition)
            // Re-derives the anchor's page from a neighbour, e.g. prevKey 2 or nextKey 4 both give
            // 3.
            closestPage?.prevKey?.plus(1) ?: closestPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        return withContext(Dispatchers.IO) {
            try {
                val page = params.key ?: 1
                val pageSize = params.loadSize
                val response = getResponse(page, pageSize)
                val games = response.first
                LoadResult.Page(
                    data = games,
                    prevKey = if (page == 1) null else page - 1,
                    nextKey = if (response.second) page + 1 else null
                )
            } catch (e: Exception) {
                Timber.e(e)
                // Failures become Error results so Paging can retry instead of crashing.
                LoadResult.Error(e)
            }
        }
    }

    abstract suspend fun getResponse(page: Int, pageSize: Int): Pair<List<T>, Boolean>
}
