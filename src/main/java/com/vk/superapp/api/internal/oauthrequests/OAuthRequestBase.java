package com.vk.superapp.api.internal.oauthrequests;

import network.ApiRequest;
import oauth.OAuthResponse;

/**
 * Shared parent type for requests whose response is an OAuthResponse.
 */
public abstract class OAuthRequestBase extends ApiRequest<OAuthResponse> {
}
