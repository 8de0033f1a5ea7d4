package games.my.cloud.feature_settings

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Built on first use; Locale.US keeps ASCII digits whatever the device locale, with 24-hour time.
 */
internal val viewDateTimeFormat = lazy { SimpleDateFormat("dd.MM.yyyy, HH:mm", Locale.US) }

/** The service's time format of a session's start and finish. */
internal val sessionDateFormat = lazy { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US) }
