package storage

import app.toggle.FeatureStorage

/** The event bus of [storage]. */
class StorageObservable(val storage: FeatureStorage)
