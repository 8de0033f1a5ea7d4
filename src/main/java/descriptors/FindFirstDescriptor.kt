package descriptors

import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.utils.DFS as DepthFirstSearch

/**
 * The caller owns the Ref and can still read the match from it after the traversal has finished.
 */
internal class FindFirstDescriptor(
    private val result: Ref.ObjectRef<CallableMemberDescriptor?>,
    private val predicate: (descriptor: CallableMemberDescriptor) -> Boolean
) : DepthFirstSearch.AbstractNodeHandler<CallableMemberDescriptor, CallableMemberDescriptor?>() {
    /**
     * Returns the result accumulated by the traversal.
     */
    override fun result(): CallableMemberDescriptor? = result.element

    /**
     * Continues the traversal only while no result has been found.
     */
    override fun beforeChildren(current: CallableMemberDescriptor): Boolean {
        return result.element == null
    }

    /**
     * Invokes predicate on each descriptor, keeping the first match in the result.
     */
    override fun afterChildren(current: CallableMemberDescriptor) {
        // Checking for an existing result first keeps the earliest match and skips the predicate
        // for any nodes visited after it.
        if (result.element == null && predicate(current)) {
            result.element = current
        }
    }
}
