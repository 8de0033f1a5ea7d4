package vk

/**
 * An entry of a list shown by a [recycler.ListAdapter]. When a new list arrives, the adapter keeps
 * a row in place for the same entry and rebinds it only when its content changed.
 */
interface FilterItem {
    /** True when [other] is the same entry as this one, whatever its content. */
    fun areItemsTheSame(other: FilterItem?): Boolean

    /** True when [other], the same entry, shows the same content, so its row needs no rebind. */
    fun areContentsTheSame(other: FilterItem): Boolean
}
