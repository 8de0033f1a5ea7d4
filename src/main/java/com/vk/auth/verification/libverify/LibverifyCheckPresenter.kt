package com.vk.auth.verification.libverify

import com.vk.auth.screendata.LibverifyScreenData
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.verification.sms.OTPCheckPresenter
import com.vk.permission.PermissionHelper

/**
 * The libverify screen's check: the call-log permission is asked first when it is not granted
 * (libverify would read the code's call); either way the code is then typed as an SMS code.
 */
class LibverifyCheckPresenter(data: LibverifyScreenData) :
    OTPCheckPresenter<LibverifyVerificationView>(VerificationScreenData.Phone(data.phone, data.phone, data.sid)),
    LibverifyVerificationPresenter {

    override fun attachView(view: LibverifyVerificationView) {
        super.attachView(view)
        if (!PermissionHelper.hasPermissions(appContext, PermissionHelper.callLogPermissions)) {
            view.showPermissionDialogs(::typeCode, ::typeCode)
        }
    }

    private fun typeCode() {
        view?.showKeyboard()
    }
}
