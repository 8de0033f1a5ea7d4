/*
 * Records one registration navigation step twice: as a text line through VKCLogger and as a
 * navigation stat event sent by track.
 */
package com.vk.registration.funnels;

import com.vk.stat.sak.scheme.SchemeStatSak;
import com.vk.superapp.core.utils.VKCLogger;

public final class RegistrationFunnelsLogger {

    public static void logNavigationEvent(
            SchemeStatSak.TypeVkConnectNavigationItem.EventType eventType,
            String authPossibility,
            String blockTag
    ) {
        // Both outputs use the NOWHERE screen, since no current screen is passed in.
        SchemeStatSak.EventScreen currentScreen = SchemeStatSak.EventScreen.NOWHERE;
        // Null arguments are printed as the word null through string concatenation.
        VKCLogger.log("<" + eventType + "> " + authPossibility + " " + currentScreen + " " + blockTag);

        RegistrationNavigationStat statRegistrationNavigation = new RegistrationNavigationStat(
                currentScreen,
                new SchemeStatSak.TypeVkConnectNavigationItem(
                        eventType,
                        authPossibility,
                        blockTag,
                        currentScreen,
                        null,
                        null
                )
        );
        statRegistrationNavigation.track();
    }
}
