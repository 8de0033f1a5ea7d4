/*
 * Builds a provider map once, when the class is first loaded. Each service in enabledServices is
 * first filtered through OAuthServiceChecker.isSupported, and each survivor is then mapped to its
 * SDK instance. The enabled set holds only MAILRU, which maps to the MailRuAuthSdk singleton, so
 * the map has at most one entry. A supported service without a switch case is logged as unknown
 * and left out of the map.
 */
package com.vk.auth.oauth;

import com.vk.silentauth.client.SilentAuthClient;
import com.vk.superapp.core.utils.VKCLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public final class OAuthProviders {

    public static final HashMap<VkOAuthService, SilentAuthClient> serviceClients = new HashMap<>(1);

    public static final Set<VkOAuthService> enabledServices;

    public static final LinkedHashMap providerMap;

    static {
        enabledServices = kotlin.collections.SetsKt.setOf(VkOAuthService.MAILRU);
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        ArrayList arrayList = new ArrayList();
        Iterator it = enabledServices.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // An unsupported service is dropped here, so it gets neither a map entry nor an
            // "Unknown provider" log line.
            if (OAuthServiceChecker.isSupported((VkOAuthService) next)) {
                arrayList.add(next);
            }
        }
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            VkOAuthService vkOAuthService = (VkOAuthService) it2.next();
            switch (vkOAuthService) {
                case MAILRU:
                    linkedHashMap.put(vkOAuthService, ru.mail.auth.sdk.MailRuAuthSdk.getInstance());
                    break;
                default:
                    VKCLogger vKCLogger = VKCLogger.INSTANCE;
                    String message = "Unknown provider " + vkOAuthService;
                    vKCLogger.getClass();
                    VKCLogger.log(message);
                    break;
            }
        }
        // The LinkedHashMap keeps entries in the order of the filtered list.
        providerMap = linkedHashMap;
    }
}
