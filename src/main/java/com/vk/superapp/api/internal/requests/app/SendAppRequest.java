package com.vk.superapp.api.internal.requests.app;

import android.text.TextUtils;

import com.vk.dto.common.id.UserId;
import com.vk.superapp.api.internal.SuperappApiRequest;

import java.util.ArrayList;


import org.json.JSONObject;

public final class SendAppRequest extends SuperappApiRequest {

    /**
     * Batch form: one request key sent to many users. The other constructor targets a single user.
     */
    public SendAppRequest(long appId, String key, ArrayList userIds) {
        super("execute.appsSendRequests");
        putLongParam(appId, "app_id");
        putParam("user_ids", kotlin.collections.CollectionsKt.joinToString(userIds, ",", "", "", -1, "...", UserIdFormatter.INSTANCE));
        putParam("request_key", key);
        putIntParam(2, "func_v");
    }

    @Override
    public final Object parse(JSONObject response) {
        // The response body is ignored; any response that reaches parsing yields true.
        return Boolean.TRUE;
    }

    public SendAppRequest(long appId, UserId userId, String text, String key) {
        super("apps.sendRequest");
        putLongParam(appId, "app_id");
        params.put("user_id", userId.toString());
        // Null or empty text and key are left out of the request rather than sent blank.
        if (!TextUtils.isEmpty(text)) {
            putParam("text", text);
        }
        if (!TextUtils.isEmpty(key)) {
            putParam("key", key);
        }
        putParam("type", "request");
    }
}
