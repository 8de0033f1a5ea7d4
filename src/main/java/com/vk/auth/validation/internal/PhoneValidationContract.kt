package com.vk.auth.validation.internal

/** The phone validation's dialogs ([PhoneValidationView2]): the code, error, success, unlink and validate dialogs. */
object PhoneValidationContract {
    /** What one of those dialogs is about; no dialog reads more of it here. */
    class ValidationDialogMetaInfo
}
