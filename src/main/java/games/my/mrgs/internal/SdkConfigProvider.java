package games.my.mrgs.internal;

import games.my.mrgs.MRGService;

import sdkconfig.SdkConfig;

/**
 * The web store client's settings of the started SDK.
 */
public final class SdkConfigProvider {
    private SdkConfigProvider() {}

    public static SdkConfig getSdkConfig() {
        return new SdkConfig(MRGService.getInstance().appContext.appId);
    }
}
