/*
 * Gives the module registry a fixed description that reports the support module as enabled.
 */
package games.my.mrgs.support.internal;

import modules.ModuleInfo;

public final class MyGamesSupportInfo extends ModuleInfo {

    @Override
    public String getDescription() {
        return "MRGSMyGamesSupport{\n\tisEnabled: true\n}";
    }
}
