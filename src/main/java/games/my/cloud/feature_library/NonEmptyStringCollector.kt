package games.my.cloud.feature_library

import kotlinx.coroutines.flow.FlowCollector

// Passes on only values that are neither null nor empty strings.
class NonEmptyStringCollector<T>(val collector: FlowCollector<T?>) : FlowCollector<T?> {
    /**
     * Each value is cast to String? before the check, so T must be a string type.
     */
    override suspend fun emit(value: T?) { if (!(value as String?).isNullOrEmpty()) collector.emit(value) }
}
