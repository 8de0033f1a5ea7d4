package com.vk.search;

import com.vk.search.view.VkPeopleSearchParamsView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import rx.RxBus;

/** The parameters sheet's show action: the filters set in the view are announced, to be searched with. */
public final class VkSearchParamsDialogSheet$sakdtfx implements Function0<Unit> {
    private final VkPeopleSearchParamsView paramsView;

    public VkSearchParamsDialogSheet$sakdtfx(VkPeopleSearchParamsView paramsView) {
        this.paramsView = paramsView;
    }

    @Override
    public Unit invoke() {
        RxBus.getInstance().post(new SearchParamsChangedEvent(paramsView.getParams(), true));
        return Unit.INSTANCE;
    }
}
