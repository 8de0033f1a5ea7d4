/*
 * Context element that supplies the ClassDescriptor it stands for.
 */
package app.context

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor as d_2

interface DescriptorProvider: ContextElement {
    val descriptor: d_2
}
