/*
 * Builds a Single for each ping from a factory that takes the current screen's id. Under the
 * shared lock it reads the screen, increments the ping counter and asks the factory for an
 * Observable. It then wraps that source in operator stages whose callbacks point back to this
 * instance through sakdele and sakdelf.
 */
package com.vk.superapp.browser.ui;

import kotlin.jvm.functions.Function1;

public final class OrderMethodPingableObservableSource<T extends BaseScreenFragment> extends OrderMethodPingableBase<T> {

    public final Function1<Integer, io.reactivex.rxjava3.core.Observable<T>> sourceFactory;

    public OrderMethodPingableObservableSource(Function1 function1) {
        this.sourceFactory = function1;
    }

    @Override // com.vk.superapp.browser.ui.OrderMethodPingableBase
    public io.reactivex.rxjava3.internal.operators.single.k_2 createSingle() {
        io.reactivex.rxjava3.core.Observable source;
        // Reading the screen, incrementing pingCount and invoking the factory in one locked block
        // keeps the id and the count consistent with each other when pings race.
        synchronized (this.lock) {
            T current = this.screen;
            // With no screen set the factory receives null; a screen whose id is 7 gives it 7.
            Integer id = current != null ? Integer.valueOf(current.getId()) : null;
            this.pingCount++;
            source = this.sourceFactory.invoke(id);
        }
        io.reactivex.rxjava3.internal.operators.observable.i_2 onErrorResumeNext = new io.reactivex.rxjava3.internal.operators.observable.i_2<>(source, null);
        io.reactivex.rxjava3.internal.operators.single.c_2 c2 = new io.reactivex.rxjava3.internal.operators.single.c_2<>(onErrorResumeNext,
                new com.vk.superapp.browser.internal.bridges.js.JsLambdaGroup(2,
                        new OrderMethodPingableObservable$sakdele((OrderMethodPingableObservableSource<BaseScreenFragment>) (OrderMethodPingableObservableSource) this)));
        return new io.reactivex.rxjava3.internal.operators.single.k_2<>(c2,
                new BrowserLambdaGroup(1, new OrderMethodPingableObservable$sakdelf((OrderMethodPingableObservableSource<BaseScreenFragment>) (OrderMethodPingableObservableSource) this)));
    }
}
