// Stands in for Huawei HMS Core tasks (com.huawei.hmf.tasks.Task), which no reachable registry
// serves: only the members the games SDK calls. Every stand-in task fails at once: HMS is not
// on this device, so nothing is ever bought.
package com.huawei.hmf.tasks;

public final class Task<TResult> {
    private final Exception failure = new IllegalStateException("Huawei HMS is not available");

    @SuppressWarnings("rawtypes")
    public Task<TResult> addOnSuccessListener(OnSuccessListener listener) {
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        listener.onFailure(failure);
        return this;
    }
}
