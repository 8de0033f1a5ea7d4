package com.vk.search

import com.vk.search.models.VkPeopleSearchParams

/** The people search filters changed to [params]; [reload]: the results must be read again for them. */
class SearchParamsChangedEvent(val params: VkPeopleSearchParams, val reload: Boolean)
