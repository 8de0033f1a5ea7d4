/*
 * Wraps a ClassDescriptor as a context element whose type is the descriptor's default type; both
 * descriptor fields hold the same constructor argument.
 */
package app.context

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor as d_2
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor as b_2
import kotlin.reflect.jvm.internal.impl.types.KotlinType as x_2

class ClassTypeWrapper(classDescriptor: b_2) : ContextElement, DescriptorProvider {
    val classDescriptor: d_2 = classDescriptor
    val originalDescriptor: d_2 = classDescriptor

    override val descriptor: d_2 get() = classDescriptor

    override fun getType(): x_2 {
        return classDescriptor.defaultType
    }

    override fun hashCode(): Int {
        return classDescriptor.hashCode()
    }

    /**
     * Equality matches hashCode by comparing only classDescriptor, so wrappers of one descriptor
     * collapse in sets and maps; a non-wrapper argument compares unequal.
     */
    override fun equals(other: Any?): Boolean {
        return classDescriptor == (other as? ClassTypeWrapper)?.classDescriptor
    }

    override fun toString(): String {
        return "Class{${classDescriptor.defaultType}}"
    }
}
