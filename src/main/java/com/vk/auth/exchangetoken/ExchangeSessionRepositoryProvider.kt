/*
 * Returns the session repository from the auth library bridge's config, read again on each
 * invocation.
 */
package com.vk.auth.exchangetoken

import com.vk.auth.internal.AuthLibBridge
import sessions.SessionRepository

internal object ExchangeSessionRepositoryProvider : () -> SessionRepository {
    override fun invoke(): SessionRepository = AuthLibBridge.config.sessionRepository
}
