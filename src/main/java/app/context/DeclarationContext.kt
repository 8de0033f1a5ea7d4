/*
 * Context entry for a callable declaration: forwards its receiver type and an optional context
 * element to ContextBase, and reports the given parent Name as its context, which may be null.
 */
package app.context

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor as a_2
import kotlin.reflect.jvm.internal.impl.types.KotlinType as x_2
import kotlin.reflect.jvm.internal.impl.name.Name as ContextName

class DeclarationContext(val declarationDescriptor: a_2, recvType: x_2, val parentContext: ContextName?, contextElement: ContextElement?)
            : ContextBase(recvType, contextElement), ContextProvider {
    override val context get() = parentContext

    override fun toString(): String {
        return "Cxt { $declarationDescriptor }"
    }
}
