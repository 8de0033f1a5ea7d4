package com.vk.registration.funnels

/** The fields of the sign-in and sign-up screens the funnel tells apart. */
object TrackingElement {
    enum class Registration { PHONE_NUMBER, PASSWORD, FIRST_NAME, LAST_NAME, BIRTHDAY, SEX, SMS_CODE }
}
