// Stands in for Huawei HMS Core tasks (com.huawei.hmf.tasks.OnSuccessListener), which no
// reachable registry serves: only the members the games SDK calls.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    /**
     * The task succeeded. Does nothing unless implemented: the stand-in never succeeds.
     */
    default void onSuccess(TResult result) {
    }
}
