package com.vk.auth.ui.password.askpassword

import com.vk.dto.common.id.UserId

/** What an ask-password screen published when it closed (see [AskPasswordSubjects]). */
interface AskPasswordEvent

/** How far the ask-password screen got; [InitialState] means no password step succeeded. */
sealed class PresenterState : AskPasswordEvent

object InitialState : PresenterState()

/** The partial token was made full: [accessToken], valid [expiresIn] s from [createdMs]. */
class PartialExpandState(val accessToken: String, val expiresIn: Int, val createdMs: Long) : PresenterState()

/** The user signed in with the password. */
class LoginExpandState(val userId: UserId, val accessToken: String, val expiresIn: Int, val createdMs: Long) : PresenterState()

/** The silent token was extended. */
class SilentExpandState(val silentToken: String) : PresenterState()
