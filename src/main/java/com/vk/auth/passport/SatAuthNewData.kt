/*
 * Class with no fields: any two instances are equal, hashCode is always 0, and toString prints
 * four fixed null fields.
 */
package com.vk.auth.passport

class SatAuthNewData() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SatAuthNewData) return false

        // Each comparison is null == null, so this returns true.
        return null == null
                && null == null
                && null == null
    }

    override fun hashCode(): Int {
        return 0
    }

    override fun toString(): String =
        "NewData(vkConnect=${null}, vkpay=${null}, vkCombo=${null}, " +
                "vkSecurityInfo=${null})"
}
