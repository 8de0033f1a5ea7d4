package com.vk.superapp.api.internal.oauthrequests;

import commands.ApiRequest;

/**
 * Shared parent type for the requests of the OAuth calls.
 */
public abstract class OAuthRequestBase<T> extends ApiRequest<T> {
}
