package com.vk.auth.verification.checkaccess

import androidx.fragment.app.DialogFragment

/** The access check's code screen, shown as a dialog; its screens are written with the verification screens. */
abstract class CheckAccessFragment : DialogFragment()
