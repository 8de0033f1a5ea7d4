package com.vk.auth.entername

/** An error the sign-up profile screen shows: a birthday the rules refuse or the server's text. */
interface ProfileErrorType
