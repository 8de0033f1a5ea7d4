/*
 * Context element that may expose a Name as its context, or null.
 */
package app.context

import kotlin.reflect.jvm.internal.impl.name.Name as ContextName

interface ContextProvider: ContextElement {
    val context: ContextName?
}
