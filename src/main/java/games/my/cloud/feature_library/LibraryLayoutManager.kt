package games.my.cloud.feature_library

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Lays the library's rows out one under another.
 */
class LibraryLayoutManager(context: Context) : LinearLayoutManager(context, VERTICAL, false)
