/*
 * Hands out a new SettingsRepository on each create call; none is cached, and all read the same
 * stored flags.
 */
package offerwall

import local.OfferwallLocalSource
import settings.SettingsRepository

/**
 * Every repository it builds shares [localSource].
 */
class OfferwallRepositoryFactoryImpl(private val localSource: OfferwallLocalSource) : OfferwallRepositoryFactory {
    override fun create(): SettingsRepository = SettingsRepository(localSource)
}
