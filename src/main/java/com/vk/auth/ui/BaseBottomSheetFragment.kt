package com.vk.auth.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** An auth screen shown as a bottom sheet: its content is the layout [getLayoutId] names. */
abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    /** Closes the sheet. */
    fun hideBottomSheet() {
        dialog?.dismiss()
    }
}
