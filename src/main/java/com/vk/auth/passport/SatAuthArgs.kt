/*
 * Carries the passport callback and an optional enabled check into authenticate calls.
 */
package com.vk.auth.passport

class SatAuthArgs(
    val router: PassportCallback,
    val enabledSubject: (() -> Boolean)?
)
