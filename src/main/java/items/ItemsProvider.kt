/*
 * Exposes the PlanCancelScreenEvent items a caller iterates over.
 */
package items

interface ItemsProvider {

    fun getItems(): Iterable<PlanCancelScreenEvent>
}
