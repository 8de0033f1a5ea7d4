/*
 * Turns stored game sessions into a paged list of display rows. The repository is asked for
 * sessions ten per page. Each session becomes a row with an ID title, the game name, a formatted
 * start time and a duration in rounded-up minutes. The paged stream is cached in the view model
 * scope. Errors given to the error handler are posted as error events. loadingState is exposed
 * read-only through loadingStateView.
 */
package games.my.cloud.feature_settings.sessions

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import games.my.cloud.R
import games.my.cloud.base.BaseViewModel
import games.my.cloud.feature_settings.sessionDateFormat
import games.my.cloud.feature_settings.viewDateTimeFormat
import games.my.cloud.feature_settings.adelegates.SessionListItem
import games.my.cloud.repositories.game_sessions.GameSessionsRepository
import games.my.cloud.repositories.game_sessions.GameSessionsRepositoryImpl
import kotlin.math.ceil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import vk.FilterItem

class SettingsSessionsViewModel(
    repository: GameSessionsRepositoryImpl,
    private val resources: Resources,
) : BaseViewModel<SettingsSessionsState>() {
    /**
     * Stored under the interface type, although the constructor demands the concrete
     * implementation.
     */
    val repository: GameSessionsRepository = repository

    /**
     * postValue lets this handler be called from a background thread as well as the main thread.
     */
    override val errorHandler: (Throwable) -> Unit = { error ->
        events.postValue(SettingsSessionsState.Error(error))
    }

    val loadingState: MutableLiveData<Boolean> = MutableLiveData(false)
    val loadingStateView: LiveData<Boolean> = loadingState

    suspend fun getSessionsPagedData(): Flow<PagingData<FilterItem>> {
        return repository.getGameSessionsPaged(10).map { data ->
            data.map { gameSession ->
                val startTime = try {
                    // A missing start time is parsed as an empty string. Any parse exception, or
                    // an unset format, yields null.
                    sessionDateFormat.value?.parse(gameSession.startTime.orEmpty())
                } catch (e: Throwable) {
                    null
                }
                val finishTime = try {
                    sessionDateFormat.value?.parse(gameSession.finishTime.orEmpty())
                } catch (e: Throwable) {
                    null
                }

                // Unparsable start times show "--". As a duration example, 10:00:00 to 10:02:30 is
                // 150000 ms, which is 2.5 minutes and is shown as 3.
                val viewSessionStartTime = startTime?.let { viewDateTimeFormat.value?.format(it) } ?: "--"
                // Session duration in whole minutes, rounded up
                val viewSessionDuration = if (startTime != null && finishTime != null) {
                    (resources.getString(
                        R.string.settings_sessions_minutes_format,
                        ceil((finishTime.time - startTime.time) / 1000f / 60f).toInt(),
                    ))
                } else "--"

                val title = resources.getString(R.string.settings_sessions_id_format, gameSession.id)

                val subtitle = gameSession.name

                // The ID title fills the id field. The row is cast to FilterItem so the paged flow
                // matches the declared element type.
                SessionListItem(
                    id = title,
                    gameName = subtitle,
                    viewSessionStartTime,
                    viewSessionDuration,
                ) as FilterItem
            }
        }.cachedIn(viewModelScope)
    }
}
