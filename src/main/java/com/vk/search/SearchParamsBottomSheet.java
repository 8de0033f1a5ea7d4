package com.vk.search;

import androidx.fragment.app.FragmentActivity;

import com.vk.core.ui.bottomsheet.ModalBottomSheet;
import com.vk.core.ui.bottomsheet.internal.ModalController;
import com.vk.search.view.VkPeopleSearchParamsView;

import games.my.cloud.R;

public final class SearchParamsBottomSheet {
    public final ModalBottomSheet sheet;
    public final searchparams.PeopleSearchParams searchParams;

    public SearchParamsBottomSheet(VkPeopleSearchParamsView paramsView, FragmentActivity activity) {
        // The sheet content is paramsView, titled with the search-params title string.
        ModalBottomSheet.a_2 builder = ModalBottomSheet.a_2.w(new ModalBottomSheet.b_2(activity), paramsView)
                .u(R.string.vk_discover_search_params_title);
        ModalController.Params params = builder.c;
        params.y = R.attr.vk_background_content;
        params.t = new VkSearchParamsDialogSheet$sakdtfx(paramsView);
        // The clear action is bound to this instance; its label text is assigned just below.
        VkSearchParamsDialogSheet$sakdtfy onClear = new VkSearchParamsDialogSheet$sakdtfy(this);
        builder.c.V = onClear;
        String clearText = builder.b.getString(R.string.vk_discover_search_params_clear);
        ModalController.Params clearParams = builder.c;
        clearParams.s = clearText;
        clearParams.T = null;
        // The sheet is built once here and the instance always reuses it.
        sheet = builder.b(new com.vk.core.ui.bottomsheet.internal.d_2()).a();
        // Starts from a new, empty PeopleSearchParams rather than one read from paramsView.
        searchParams = new searchparams.PeopleSearchParams();
    }
}
