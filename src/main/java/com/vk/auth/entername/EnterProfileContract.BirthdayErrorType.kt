/*
 * Birthday validation errors, each carrying its message string resource, as one kind of
 * ProfileErrorType.
 */
package com.vk.auth.entername

import games.my.cloud.R

enum class BirthdayErrorType(val messageRes: Int) : ProfileErrorType {
    INCORRECT_DATE(R.string.vk_auth_sign_up_enter_birthday_incorrect),
    TOO_YOUNG(R.string.vk_auth_sign_up_enter_birthday_too_young),
    TOO_OLD(R.string.vk_auth_sign_up_enter_birthday_too_old);
}
