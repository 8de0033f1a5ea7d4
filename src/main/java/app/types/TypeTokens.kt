package app.types

import kotlin.reflect.jvm.internal.impl.descriptors.a_2
import kotlin.reflect.jvm.internal.impl.load.java.g_2

object TypeTokens {

    /**
     * The anonymous subclass keeps g_2 in its generic superclass, readable at runtime.
     */
    @JvmField
    val type = object : a_2.a_3<g_2>() {}
}
