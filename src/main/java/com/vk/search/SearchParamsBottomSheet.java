/*
 * Builds a modal bottom sheet around a people-search parameters view, with a title, a primary show
 * button and a secondary clear button. It also keeps a new search params object beside the sheet.
 */
package com.vk.search;

import androidx.fragment.app.FragmentActivity;

import com.vk.core.ui.bottomsheet.ModalBottomSheet;
import com.vk.search.view.VkPeopleSearchParamsView;

import games.my.cloud.R;

public final class SearchParamsBottomSheet {
    public final ModalBottomSheet sheet;
    public final com.vk.search.models.VkPeopleSearchParams searchParams;

    public SearchParamsBottomSheet(VkPeopleSearchParamsView paramsView, FragmentActivity activity) {
        ModalBottomSheet.Builder builder = new ModalBottomSheet.Builder(activity).setView(paramsView)
                .setTitle(R.string.vk_discover_search_params_title);
        ModalBottomSheet.Params params = builder.getParams();
        // The show listener holds the params view, while the clear listener created next holds
        // this object.
        builder.setPrimaryButton(R.string.vk_discover_search_params_show, new VkSearchParamsDialogSheet$sakdtfx(paramsView));
        VkSearchParamsDialogSheet$sakdtfy onClear = new VkSearchParamsDialogSheet$sakdtfy(this);
        builder.getParams().setSecondaryButtonListener(onClear);
        String clearText = builder.getContext().getString(R.string.vk_discover_search_params_clear);
        ModalBottomSheet.Params clearParams = builder.getParams();
        clearParams.setSecondaryButtonText(clearText);
        // The secondary listener and text are set on the builder's params before build, so the
        // built sheet includes them.
        sheet = builder.build();
        searchParams = new com.vk.search.models.VkPeopleSearchParams();
    }
}
