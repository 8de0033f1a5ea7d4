/*
 * View contract for the phone validation flow. Through it a presenter shows loading, phone info, a
 * resend timer and one of five dialogs: code, error, success, unlink or validate. Each dialog is
 * built from the same dialog meta info type.
 */
package com.vk.auth.validation.internal;

import com.vk.auth.commonerror.CommonErrorView;
import com.vk.auth.validation.VkValidatePhoneInfo;

public interface PhoneValidationView2 extends CommonErrorView {
    void showCodeDialog(PhoneValidationContract.ValidationDialogMetaInfo phoneValidationContract$ValidationDialogMetaInfo);

    void showErrorDialog(PhoneValidationContract.ValidationDialogMetaInfo phoneValidationContract$ValidationDialogMetaInfo);

    void showLoading();

    void showPhoneInfo(VkValidatePhoneInfo vkValidatePhoneInfo, boolean flag);

    /**
     * The timeout is a boxed Long, so the type allows null.
     */
    void showResendTimer(Long timeout, boolean firstFlag, boolean secondFlag);

    void showSuccessDialog(PhoneValidationContract.ValidationDialogMetaInfo phoneValidationContract$ValidationDialogMetaInfo);

    void showUnlinkDialog(PhoneValidationContract.ValidationDialogMetaInfo phoneValidationContract$ValidationDialogMetaInfo);

    void showValidateDialog(PhoneValidationContract.ValidationDialogMetaInfo phoneValidationContract$ValidationDialogMetaInfo);
}
