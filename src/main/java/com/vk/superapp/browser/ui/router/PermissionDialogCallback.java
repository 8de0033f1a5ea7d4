/*
 * Maps the permission dialog's three outcomes onto two functions. Allowing passes an empty scope
 * list to the result function, while cancel and deny both run the cancel function.
 */
package com.vk.superapp.browser.ui.router;

import java.util.List;

import kotlin.collections.EmptyList;

import kotlin.jvm.functions.Function1;

import permissions.PermissionsDialog;

import scopes.PermissionScope;

public final class PermissionDialogCallback implements PermissionsDialog.Callback {

    public final Function1<List<? extends PermissionScope>, kotlin.Unit> onResult;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onCancelCallback;

    /**
     * Arguments come cancel first and result second, the reverse of the field order, so swapping
     * them at a call site silently swaps the behavior.
     */
    public PermissionDialogCallback(kotlin.jvm.functions.Function0 function0, Function1 function1) {
        this.onResult = function1;
        this.onCancelCallback = function0;
    }

    @Override // permissions.PermissionsDialog.Callback
    public void onAllow() {
        // Allow reports no selected scopes, so the result function gets an empty, non-null list on
        // a grant.
        EmptyList emptyList = EmptyList.INSTANCE;
        this.onResult.invoke(emptyList);
    }

    @Override // permissions.PermissionsDialog.Callback
    public void onCancel() {
        this.onCancelCallback.invoke();
    }

    @Override // permissions.PermissionsDialog.Callback
    public void onDeny() {
        this.onCancelCallback.invoke();
    }
}
