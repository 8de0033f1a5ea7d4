package com.vk.superapp.api.internal;

import java.util.List;

import kotlin.Pair;

import device.AnalyticsHelper;

/**
 * Base generic class for API request that adds the default parameters
 */
public abstract class ParamDefaultsApiRequest<T> extends SuperappApiRequest<T> {

    /**
     * Creates an instance
     *
     * @param method name of VK API method
     */
    public ParamDefaultsApiRequest(String method) {
        super(method);

        // Every request of this type carries the analytics parameters, added once at construction
        // before the flags are set.
        for (Pair item : (List<Pair<String, String>>) AnalyticsHelper.buildAnalyticsParams()) {
            addParam((String) item.getFirst(), (String) item.getSecond());
        }

        useHttps = true;
        disableEcho = true;
        skipParamsValidation = true;
    }

}
