package com.vk.permission.dialog

/** The dialog that asks for each permission scope separately. */
class VkSeparatePermissionDialog {

    /** Told of the user's choice of scopes. */
    interface PermissionDialogCallbackListener
}
