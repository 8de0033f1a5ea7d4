package com.vk.superapp.browser.internal.bridges.js.features;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/**
 * Handlers that map a JSON request to a JSON response, keyed by name
 */
public final class JsMethodRegistry {
    /**
     * Concurrent map, so handlers can be registered and looked up from several threads.
     */
    public final static ConcurrentHashMap<String, Function1<JSONObject, JSONObject>> handlers = new ConcurrentHashMap<>();
}
