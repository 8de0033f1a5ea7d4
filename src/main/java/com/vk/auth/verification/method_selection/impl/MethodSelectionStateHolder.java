package com.vk.auth.verification.method_selection.impl;

import java.util.List;
import java.util.Objects;

import kotlin.collections.EmptyList;

import methodselection.MethodItem;

public final class MethodSelectionStateHolder {
    public final io.reactivex.rxjava3.internal.operators.observable.c_2 stateObservable;
    public final io.reactivex.rxjava3.subjects.a_2<List<MethodItem>> stateSubject;

    /**
     * The state is seeded with an empty list rather than null; the observable for readers wraps
     * the same subject.
     */
    public MethodSelectionStateHolder() {
        EmptyList emptyList = EmptyList.INSTANCE;
        Objects.requireNonNull(emptyList, "defaultValue is null");
        this.stateSubject = new io.reactivex.rxjava3.subjects.a_2<>(emptyList);
        this.stateObservable = new io.reactivex.rxjava3.internal.operators.observable.c_2<>(this.stateSubject);
    }
}
