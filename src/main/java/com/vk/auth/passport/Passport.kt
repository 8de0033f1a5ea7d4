/*
 * Models a passport as either an OldPassport, holding a real profile and an optional superapp
 * token, or an empty NewPassport whose token is always null and whose profile getter throws.
 */
package com.vk.auth.passport

import userprofile.ProfileData

abstract class Passport(open val superappToken: String?) {

    abstract val profile: ProfileData

    class NewPassport protected constructor() : Passport(null) {
        override val profile: ProfileData
            get() = throw NullPointerException()

        override val superappToken: String?
            get() = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NewPassport) return false
            return true
        }

        /**
         * Throws on every call, so a NewPassport cannot be put in a HashSet or used as a HashMap
         * key, even though all instances compare equal.
         */
        override fun hashCode(): Int = throw NullPointerException()

        override fun toString(): String = "NewPassport(data=null, superappToken=null)"
    }

    data class OldPassport(
        override val profile: ProfileData,
        override val superappToken: String?
    ) : Passport(superappToken)
}
