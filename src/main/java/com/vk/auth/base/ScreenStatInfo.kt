package com.vk.auth.base

import com.vk.stat.sak.scheme.SchemeStatSak

/** The screen statistics count a modal under, and whether it is the flow's default one. */
class ScreenStatInfo(val screen: SchemeStatSak.EventScreen, val isDefault: Boolean)
