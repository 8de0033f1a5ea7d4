package app.context

import names.ContextName

/**
 * A context element that can report a context name, which may be null.
 */
interface ContextProvider: ContextElement {
    val context: ContextName?
}
