package offerwall

import settings.SettingsRepository

/**
 * Builds the repositories over the offerwall's local state.
 */
interface OfferwallRepositoryFactory {
    fun create(): SettingsRepository
}
