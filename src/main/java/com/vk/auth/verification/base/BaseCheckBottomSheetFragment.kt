package com.vk.auth.verification.base

import androidx.fragment.app.DialogFragment

/** A code check shown as a sheet: continue checks the code ([BaseCheckPresenter.onButtonClick]), the action of [codeState] sends it again. */
abstract class BaseCheckBottomSheetFragment : DialogFragment() {

    abstract val presenter: BaseCheckPresenter<*>

    /** How the code came and how long it is. */
    abstract val codeState: CodeState
}
