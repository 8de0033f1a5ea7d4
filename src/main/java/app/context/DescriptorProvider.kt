package app.context

import kotlin.reflect.jvm.internal.impl.descriptors.d_2

/**
 * A context element whose descriptor is never null.
 */
interface DescriptorProvider: ContextElement {
    val descriptor: d_2
}
