/*
 * Holds the profile the screen edits and, on continue, checks it locally before calling
 * auth.signup with the sid of the phone check. A successful sign-up then signs in by the phone
 * code kept in the shared sign-up data. Local and server failures both go to the view's profile
 * error line.
 */
package com.vk.auth.entername

import com.vk.auth.base.AuthView
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.main.SilentAuthSource
import com.vk.superapp.api.internal.ApiRequestWrapper
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.core.api.models.VkGender
import java.util.Calendar
import request.ApiRequestBuilder

/**
 * The sign-up's profile: a name, a birthday between 14 and 100 years ago and a gender; continue
 * makes the account on the phone just checked (auth.signup) and signs it in.
 */
class EnterProfilePresenter : BaseAuthPresenter<EnterProfilePresenter.View>() {

    interface View : AuthView {
        fun showProfileError(error: ProfileErrorType?)
        fun showGender(gender: VkGender)
    }

    var profile = ProfileData.EMPTY

    fun onGenderSelected(gender: VkGender) {
        profile = profile.copy(gender = gender)
        view?.showGender(gender)
    }

    /**
     * The age counts whole years and drops one when this year's birthday is still ahead. Say today
     * is day 10 of month 3 in year Y and the birthday is day 11 of month 3 in year Y-14: 310 <
     * 311, so the age is 14 - 1 = 13, which is TOO_YOUNG.
     */
    fun birthdayError(date: SimpleDate, today: Calendar = Calendar.getInstance()): BirthdayErrorType? {
        // Calendar months start at 0, hence month - 1. Because the calendar is not lenient,
        // reading timeInMillis throws on a day such as 31 of month 2 instead of rolling it over,
        // and that gives INCORRECT_DATE.
        val calendar = Calendar.getInstance().apply { isLenient = false; clear(); set(date.year, date.month - 1, date.day) }
        if (runCatching { calendar.timeInMillis }.isFailure || date.year < 0) return BirthdayErrorType.INCORRECT_DATE
        val age = today.get(Calendar.YEAR) - date.year - if ((today.get(Calendar.MONTH) + 1) * 100 + today.get(Calendar.DAY_OF_MONTH) < date.month * 100 + date.day) 1 else 0
        // Ages 14 and 100 are both accepted.
        return when {
            age < 14 -> BirthdayErrorType.TOO_YOUNG
            age > 100 -> BirthdayErrorType.TOO_OLD
            else -> null
        }
    }

    fun onButtonClick() {
        // Blank names are reported before the birthday is checked.
        val error = if (profile.firstName.isBlank() || profile.lastName.isBlank()) ServerErrorType(appContext.getString(games.my.cloud.R.string.vk_auth_sign_up_enter_name))
        else birthdayError(profile.birthday)
        // This is also called with null, which clears an error left from an earlier tap.
        view?.showProfileError(error)
        if (error != null) return
        // Without a sid from the phone check, an empty one is sent.
        val sid = signUpData.sid.orEmpty()
        val call = ApiRequestBuilder("auth.signup") { it }
            .addParam("sid", sid)
            .addParam("first_name", profile.firstName.trim())
            .addParam("last_name", profile.lastName.trim())
            .addParam("birthday", profile.birthday.toString())
            .addParam("sex", profile.gender.id.toString())
            .build()
        call.accessToken = ""
        disposeOnDestroy(
            subscribeWithCommonError(withProgress(ApiRequestWrapper.toObservable(call)), {
                // The sign-up result itself is ignored. The sign-in reuses the same sid and the
                // stored code, and its meta info is tagged REGISTRATION.
                authorize(VkAuthState.byPhoneCode(sid, signUpData.code.orEmpty()), signUpData.authMetaInfo.copy(silentAuthSource = SilentAuthSource.REGISTRATION))
            }, { commonError -> commonError.handle { view?.showProfileError(ServerErrorType(commonError.error.message.orEmpty())) } })
        )
    }
}
