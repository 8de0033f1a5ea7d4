/*
 * Three name-requirement modes, distinguished only by identity and declaration order.
 */
package com.vk.auth.entername

enum class RequiredNameType {
    WITHOUT_NAME, FULL_NAME, FIRST_AND_LAST_NAME
}
