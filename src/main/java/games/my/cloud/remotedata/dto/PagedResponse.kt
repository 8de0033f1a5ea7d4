package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json

/**
 * One page of a list (game sessions, payment history); [hasNext] is the next page number, null on
 * the last page.
 */
data class PagedResponse<T>(
    val items: List<T>? = null,
    @Json(name = "next") val hasNext: Int? = null,
)
