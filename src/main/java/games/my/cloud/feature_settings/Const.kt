package games.my.cloud.feature_settings

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Built on first use; Locale.US keeps ASCII digits whatever the device locale, with 24-hour time.
 */
internal val viewDateTimeFormat by lazy { SimpleDateFormat("dd.MM.yyyy, HH:mm", Locale.US) }
