/*
 * Holds the method selection list in a behavior subject that starts with an empty list.
 * Subscribers to the exposed observable receive the current list as soon as they subscribe.
 */
package com.vk.auth.verification.method_selection.impl;

import java.util.List;
import java.util.Objects;

import kotlin.collections.EmptyList;

import methodselection.MethodItem;

public final class MethodSelectionStateHolder {
    public final io.reactivex.rxjava3.core.Observable stateObservable;
    public final io.reactivex.rxjava3.subjects.BehaviorSubject<List<MethodItem>> stateSubject;

    public MethodSelectionStateHolder() {
        EmptyList emptyList = EmptyList.INSTANCE;
        Objects.requireNonNull(emptyList, "defaultValue is null");
        this.stateSubject = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault((List<MethodItem>) (List) emptyList);
        // hide() exposes only the Observable side, so subscribers cannot push values into the
        // subject.
        this.stateObservable = this.stateSubject.hide();
    }
}
