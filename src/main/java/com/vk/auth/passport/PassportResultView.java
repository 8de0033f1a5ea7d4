/*
 * Error-handling view that adds callbacks for when a load starts and when it fails.
 */
package com.vk.auth.passport;

import com.vk.auth.commonerror.CommonErrorHandler;

public interface PassportResultView extends CommonErrorHandler {
    void onLoadFailed();

    void onLoadStarted();
}
