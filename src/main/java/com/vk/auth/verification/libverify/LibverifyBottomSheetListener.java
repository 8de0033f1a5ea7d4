/*
 * Listener for the call-log permission confirmation sheet in the libverify flow. The negative
 * button starts the system request for the call-log permissions. Cancel and the positive button
 * both just run the decline callback.
 */
package com.vk.auth.verification.libverify;

import com.vk.core.ui.bottomsheet.ConfirmationBottomSheet;
import com.vk.permission.PermissionHelper;

import kotlin.jvm.functions.Function0;

import games.my.cloud.R;

import kotlin.Unit;

public final class LibverifyBottomSheetListener implements ConfirmationBottomSheet.ConfirmationListener {
    public final LibverifyFragment fragment;
    public final Function0<Unit> onAccept;
    public final Function0<Unit> onDecline;
    public final String[] permissions;

    public LibverifyBottomSheetListener(LibverifyFragment libverifyCheckFragment, Function0 onAccept, Function0 onDecline) {
        this.fragment = libverifyCheckFragment;
        this.permissions = PermissionHelper.callLogPermissions;
        this.onAccept = onAccept;
        this.onDecline = onDecline;
    }

    @Override
    public final void onCancel() {
        this.onDecline.invoke();
    }

    @Override
    public final void onNegative() {
        int requestCode = LibverifyFragment.REQUEST_CODE;
        // A grant runs the accept callback, and a denial runs the decline callback through a
        // wrapper. requireActivity throws if the fragment is not attached, so this must run while
        // the fragment is attached.
        PermissionHelper.INSTANCE.requestPermissions(this.fragment.requireActivity(), this.permissions, R.string.vk_permissions_call_log, this.onAccept,
                new LibverifyCheckFragment$sakgdje(this.onDecline));
    }

    @Override
    public final void onPositive() {
        this.onDecline.invoke();
    }
}
