/*
 * Listener for the separate permission dialog that holds a map from scope to chosen flag, plus
 * result and cancel functions. The map is a LinkedHashMap, so scopes keep their insertion order.
 */
package com.vk.superapp.browser.ui.router;

import com.vk.permission.dialog.VkSeparatePermissionDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import scopes.PermissionScope;

@SuppressWarnings("Unused")
public final class PermissionRequestListener implements VkSeparatePermissionDialog.PermissionDialogCallbackListener {

    public final Function1<List<? extends PermissionScope>, kotlin.Unit> onResult;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onCancelCallback;
    public final Map<PermissionScope, Boolean> selections;

    public PermissionRequestListener(LinkedHashMap linkedHashMap, Function1 function1, kotlin.jvm.functions.Function0 function0) {
        // The caller's map is stored by reference rather than copied, so later changes made by the
        // caller show through here.
        this.selections = linkedHashMap;
        this.onResult = function1;
        this.onCancelCallback = function0;
    }
}
