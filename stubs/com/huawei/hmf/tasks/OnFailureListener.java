// Stands in for Huawei HMS Core tasks (com.huawei.hmf.tasks.OnFailureListener), which no
// reachable registry serves: only the members the games SDK calls.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
