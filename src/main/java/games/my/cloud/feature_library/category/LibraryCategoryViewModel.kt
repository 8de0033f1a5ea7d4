/*
 * Gives a paged flow of one category's games, mapped to GameItem models and cached in the view
 * model's scope, and turns game clicks into OnGameClicked events while making sure tariffs start
 * loading. Errors that reach the error handler are posted as Error events.
 */
package games.my.cloud.feature_library.category

import android.content.res.Resources
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.commonmodels.GameCategoryType
import games.my.cloud.repositories.games.GamesRepositoryImpl
import games.my.cloud.repositories.tariff.TariffRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import models.GameItem

class LibraryCategoryViewModel(
    private val gamesRepository: GamesRepositoryImpl,
    private val tariffRepository: TariffRepository,
    val resources: Resources
) : BaseViewModel<LibraryCategoryState>() {

    override val errorHandler: (Throwable) -> Unit = { throwable ->
        events.postValue(LibraryCategoryState.Error(throwable))
    }

    suspend fun getGamesPagedData(type: GameCategoryType): Flow<PagingData<GameItem>> {
        sendEvent(LibraryCategoryState.Loading)
        val games = gamesRepository.getGames(type, 10)

        // cachedIn keeps the mapped paging data in viewModelScope, so later collectors reuse the
        // pages already loaded instead of starting a new load.
        return games.map { page ->
            page.map { game ->
                GameItem(game.name, game.image, game.id, game.maintenance)
            }
        }.cachedIn(viewModelScope)
    }

    fun onGameClicked(gameId: Int) {
        launch {
            // Tariffs are fetched in the background when they have not been loaded yet
            if (!tariffRepository.isLoaded()) {
                // The nested launch lets the click event go out without waiting for the tariffs to
                // finish loading.
                launch { tariffRepository.load() }
            }

            sendEvent(LibraryCategoryState.OnGameClicked(gameId = gameId))
        }
    }
}
