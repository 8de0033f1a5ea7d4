/*
 * Predicate that is true exactly when the key appears in the list.
 */
package com.vk.auth.encryptedprefs

internal class ContainsPredicate(
    private val list: List<String>
) : Function1<String, Boolean> {
    override fun invoke(key: String): Boolean {
        return list.contains(key)
    }
}
