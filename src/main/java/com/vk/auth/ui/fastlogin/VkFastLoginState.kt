package com.vk.auth.ui.fastlogin

/** A state of the fast login (a mapper's result type, see satauth.ResultMapper). */
abstract class VkFastLoginState
