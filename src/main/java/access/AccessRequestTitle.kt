package access

import android.content.Context

/** The title of a mini app's access request: its text and the kind of owner it asks for. */
abstract class AccessRequestTitle {
    abstract fun getTitle(context: Context): String
    abstract fun getType(): String
}
