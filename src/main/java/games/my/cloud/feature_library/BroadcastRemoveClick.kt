package games.my.cloud.feature_library

import kotlin.jvm.internal.FunctionReferenceImpl

import games.my.cloud.feature_library.adapters.BroadcastViewItem

class BroadcastRemoveClick(libraryViewModel: LibraryViewModel) : FunctionReferenceImpl(1, libraryViewModel, LibraryViewModel::class.java, "onRemoveBroadcastClicked", "onRemoveBroadcastClicked(Lgames/my/cloud/feature_library/adapters/BroadcastViewItem;)V", 0), (BroadcastViewItem) -> Unit {
    /**
     * Forwards the item to onRemoveBroadcastClicked on the view model given at construction.
     */
    override fun invoke(p0: BroadcastViewItem) { (this.receiver as LibraryViewModel).onRemoveBroadcastClicked(p0) }
}
