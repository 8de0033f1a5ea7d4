/*
 * Context element carrying an optional KotlinType for its value.
 */
package app.context

import kotlin.reflect.jvm.internal.impl.types.KotlinType as x_2

interface TypeProvider: ContextElement {
    val valueType: x_2?
}
