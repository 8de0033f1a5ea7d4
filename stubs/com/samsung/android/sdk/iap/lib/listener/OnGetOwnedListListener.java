// Stands in for the Samsung IAP SDK (com.samsung.android.sdk.iap.lib.listener.OnGetOwnedListListener), which no
// reachable registry serves: the games SDK only passes itself as this listener and calls none
// of its members.
package com.samsung.android.sdk.iap.lib.listener;

public interface OnGetOwnedListListener {
}
