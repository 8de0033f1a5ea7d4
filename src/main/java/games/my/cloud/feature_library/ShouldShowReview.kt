package games.my.cloud.feature_library

import kotlinx.coroutines.flow.FlowCollector

/**
 * Takes whether the last session's rating asks for a store review; true makes the library ask
 * for it ([LibraryEvent.Reload]).
 */
class ShouldShowReview(private val viewModel: LibraryViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) viewModel.sendEvent(LibraryEvent.Reload)
    }
}
