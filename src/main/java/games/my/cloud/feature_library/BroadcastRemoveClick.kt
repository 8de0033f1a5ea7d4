package games.my.cloud.feature_library

import games.my.cloud.feature_library.adapters.BroadcastItem as BroadcastViewItem

class BroadcastRemoveClick(private val libraryViewModel: LibraryViewModel) : (BroadcastViewItem) -> Unit {
    /**
     * Forwards the item to removeBroadcast on the view model given at construction.
     */
    override fun invoke(p0: BroadcastViewItem) { libraryViewModel.removeBroadcast(p0) }
}
