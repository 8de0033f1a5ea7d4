/*
 * Follows the same ping flow as the Observable variant, but the factory returns a Single directly.
 * That Single goes straight into the two wrapping stages, which call back into this instance
 * through sakdele and sakdelf.
 */
package com.vk.superapp.browser.ui;

import kotlin.jvm.functions.Function1;

public final class OrderMethodPingableSingleSource<T extends BaseScreenFragment> extends OrderMethodPingableBase<T> {

    public final Function1<Integer, io.reactivex.rxjava3.core.Single<T>> sourceFactory;

    public OrderMethodPingableSingleSource(Function1 function1) {
        this.sourceFactory = function1;
    }

    @Override // com.vk.superapp.browser.ui.OrderMethodPingableBase
    public io.reactivex.rxjava3.internal.operators.single.k_2 createSingle() {
        io.reactivex.rxjava3.core.Single single;
        // Because the factory runs inside the locked block, the id it receives and the incremented
        // pingCount belong to the same ping.
        synchronized (this.lock) {
            T t = this.screen;
            Integer id = t != null ? Integer.valueOf(t.getId()) : null;
            // pingCount rises by one on each createSingle call, whether or not the returned Single
            // is ever subscribed.
            this.pingCount = this.pingCount + 1;
            single = this.sourceFactory.invoke(id);
        }
        io.reactivex.rxjava3.internal.operators.single.c_2 p = new io.reactivex.rxjava3.internal.operators.single.c_2<>(single,
                new ScreenEvent(0, new OrderMethodPingableSingle$sakdele((OrderMethodPingableSingleSource<BaseScreenFragment>) (OrderMethodPingableSingleSource) this)));
        return new io.reactivex.rxjava3.internal.operators.single.k_2<>(p,
                new com.vk.auth.passport.MappingFunction(4, new OrderMethodPingableSingle$sakdelf((OrderMethodPingableSingleSource<BaseScreenFragment>) (OrderMethodPingableSingleSource) this)));
    }
}
