package com.vk.auth.main

/** Opens the next screen of a sign-in flow; the flow's data travels with it. */
interface AuthRouter {
    val signUpData: SignUpData
}
