package com.vk.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import rx.RxBus;

/** The parameters sheet's clear action: the default filters are announced, to be searched with. */
public final class VkSearchParamsDialogSheet$sakdtfy implements Function0<Unit> {
    private final SearchParamsBottomSheet sheet;

    public VkSearchParamsDialogSheet$sakdtfy(SearchParamsBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public Unit invoke() {
        RxBus.getInstance().post(new SearchParamsChangedEvent(sheet.searchParams, true));
        return Unit.INSTANCE;
    }
}
