package com.vk.superapp.browser.ui.router;

import java.util.List;

import kotlin.collections.EmptyList;

import no.Function1;

import permissions.PermissionsDialog;

import scopes.PermissionScope;

public final class PermissionDialogCallback implements PermissionsDialog.Callback {

    public final Function1<List<? extends PermissionScope>, fo.e_2> onResult;
    public final no.a_2<fo.e_2> onCancelCallback;

    /**
     * The cancel callback comes first here, the reverse of the field order.
     */
    public PermissionDialogCallback(no.a_2 function0, Function1 function1) {
        this.onResult = function1;
        this.onCancelCallback = function0;
    }

    @Override // permissions.PermissionsDialog.Callback
    public void onAllow() {
        // Allowing reports an empty scope list rather than any selected scopes.
        EmptyList emptyList = EmptyList.INSTANCE;
        this.onResult.d(emptyList);
    }

    /**
     * Cancel and deny share one callback, so the caller cannot tell them apart.
     */
    @Override // permissions.PermissionsDialog.Callback
    public void onCancel() {
        this.onCancelCallback.q();
    }

    @Override // permissions.PermissionsDialog.Callback
    public void onDeny() {
        this.onCancelCallback.q();
    }
}
