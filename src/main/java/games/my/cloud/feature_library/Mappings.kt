/*
 * Maps server and game data to what the library UI shows: a load percentage becomes a color, a
 * ServerLoad state becomes an icon and a text, and a paged game stream becomes list items. On TV,
 * the paging step puts a marker game with id -1 in front, and the second mapping turns that marker
 * into the category header, so real games must never carry that id.
 */
package games.my.cloud.feature_library

import android.content.res.Resources
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertHeaderItem
import androidx.paging.map
import games.my.cloud.R
import games.my.cloud.base.commonmodels.GameCategoryType
import games.my.cloud.feature_library.adapters.CategoryHeaderItem
import games.my.cloud.feature_library.adapters.GameListItem
import games.my.cloud.feature_library.adapters.LibraryItem
import games.my.cloud.repositories.games.RepoGame
import games.my.cloud.repositories.user.ServerLoad
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The thresholds are inclusive. Null gives basalt, 30 or less gives green (negatives included), 31
 * to 70 gives yellow, and above 70 gives red; for example, 70 is yellow and 71 is red.
 */
fun loadColor(load: Int?) = when {
    load == null -> R.color.basalt
    load <= 30 -> R.color.green
    load <= 70 -> R.color.yellow
    else -> R.color.red
}

/**
 * The when has no else, so a new ServerLoad case will not compile until it gets an icon here.
 */
val ServerLoad.icon
    get() = when (this) {
        ServerLoad.Low -> R.drawable.ic_server_load_low
        ServerLoad.Medium -> R.drawable.ic_server_load_medium
        ServerLoad.High -> R.drawable.ic_server_load_high
        ServerLoad.Loading -> R.drawable.ic_server_load_loading
        ServerLoad.NoServer -> R.drawable.ic_server_load_no
    }

/**
 * The same exhaustive mapping as the icon, choosing the description string resource instead.
 */
val ServerLoad.description
    get() = when (this) {
        ServerLoad.Low -> R.string.library_work_load_description_low
        ServerLoad.Medium -> R.string.library_work_load_description_medium
        ServerLoad.High -> R.string.library_work_load_description_high
        ServerLoad.Loading -> R.string.library_work_load_description_loading
        ServerLoad.NoServer -> R.string.library_work_load_description_error
    }

/**
 * Suspends until the upstream flow emits, then returns only that first PagingData, mapped to
 * library items; later emissions are not followed. The categoryType and continueCategoryTitle
 * parameters are used only for the TV header.
 */
suspend fun Flow<PagingData<RepoGame>>.toViewPagingData(
    scope: CoroutineScope,
    resources: Resources,
    categoryType: GameCategoryType,
    continueCategoryTitle: String,
): PagingData<LibraryItem> {
    // The cachedIn(scope) call ties the paged data to the given scope, so its loaded pages are
    // kept for that scope's lifetime.
    return map { pagingData ->
        val result: PagingData<RepoGame> = if (resources.getBoolean(R.bool.isTV)) {
            // On TV the category title is shown as a list item; id -1 marks it
            val header = RepoGame(
                id = -1,
                name = continueCategoryTitle,
                description = "",
                image = "",
                maintenance = false
            )
            // Adds the marker ahead of the first page; for example, games 5 and 7 become the
            // marker, 5, 7.
            pagingData.insertHeaderItem(item = header)
        } else {
            pagingData
        }
        result
    }.cachedIn(scope).first().let { pagingData ->
        pagingData.map { game ->
            if (game.id == -1) {
                // The id -1 marker becomes the header with the given category and title. Off TV no
                // marker is inserted, so this branch runs only if a game really has id -1.
                CategoryHeaderItem(
                    type = categoryType,
                    title = game.name
                )
            } else {
                // Every other game maps one to one, keeping its id, name, image and maintenance
                // flag.
                GameListItem(
                    title = game.name,
                    image = game.image,
                    id = game.id,
                    isInMaintenance = game.maintenance
                )
            }
        }
    }
}
