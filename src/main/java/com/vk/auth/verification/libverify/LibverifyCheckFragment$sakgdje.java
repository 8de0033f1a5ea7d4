package com.vk.auth.verification.libverify;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** The permission helper's "denied" answer of the libverify sheet: whatever was denied, the decline runs. */
public final class LibverifyCheckFragment$sakgdje implements Function1<List<String>, Unit> {
    private final Function0<Unit> onDecline;

    public LibverifyCheckFragment$sakgdje(Function0<Unit> onDecline) {
        this.onDecline = onDecline;
    }

    @Override
    public Unit invoke(List<String> denied) {
        onDecline.invoke();
        return Unit.INSTANCE;
    }
}
