package games.my.cloud.feature_library.adapters

import databinding.BroadcastItemBinding
import recycler.ListAdapter
import wk.AdapterDelegate

/**
 * The service's messages above the library: each closes with its button or after its time is up
 * ([onClose]); one that offers to bind a bank card leads on with [onAdvance].
 */
class BroadcastAdapter(
    onAdvance: () -> Unit,
    onClose: (BroadcastItem) -> Unit,
) : ListAdapter(
    AdapterDelegate<BroadcastItem, BroadcastItemBinding>(
        BroadcastViewCreator,
        BroadcastItemPredicate,
        BroadcastBindInit(onAdvance, onClose),
    ),
)
