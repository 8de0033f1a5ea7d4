package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak

/** A navigation event on [screen], sent to the funnel's tracker. */
class RegistrationNavigationStat(val screen: SchemeStatSak.EventScreen, val item: SchemeStatSak.TypeVkConnectNavigationItem) {
    fun track() {
        RegistrationFunnelsTracker.navigation.add(item)
    }
}
