/*
 * Reads the session-statistics enabled flag from the settings tied to the superapp auth.
 */
package com.vk.superapp.stats

import app.core.SuperappUtils
import statsettings.SessionStatSettings

internal object SessionStatConfigProvider : () -> Boolean {
    override fun invoke(): Boolean = SessionStatSettings.getInstance(SuperappUtils.superappAuth).enabled.value
}
