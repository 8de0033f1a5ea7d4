/*
 * Holds a single shared user-data key for callable descriptors, typed to value parameter
 * descriptors.
 */
package app.types

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor as a_2
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor as g_2

object TypeTokens {

    @JvmField
    val type = object : a_2.UserDataKey<g_2> {}
}
