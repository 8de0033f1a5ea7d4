package com.vk.signtoken

/** A token signed by one component: [a] the token, [b] whether signing succeeded. */
class SignedToken(val a: String = "", val b: Boolean = false)
