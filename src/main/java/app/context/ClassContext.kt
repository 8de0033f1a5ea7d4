/*
 * Context entry for a class: holds a ClassDescriptor, passes the receiver type to ContextBase with
 * a null element, and reports the optional Name as its context.
 */
package app.context

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor as d_2
import kotlin.reflect.jvm.internal.impl.types.KotlinType as x_2
import kotlin.reflect.jvm.internal.impl.name.Name as ContextName

class ClassContext(val classDescriptor: d_2, receiverType: x_2, val classContext: ContextName?)
            : ContextBase(receiverType, null), ContextProvider {
    override val context get() = classContext
    override fun toString() = "$type: Ctx { $classDescriptor }"
}
