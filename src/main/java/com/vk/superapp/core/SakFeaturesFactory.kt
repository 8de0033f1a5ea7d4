/*
 * Creates a new SakFeatures from the given ToggleManager each time it is invoked.
 */
package com.vk.superapp.core

import com.vk.toggle.anonymous.SakFeatures
import com.vk.toggle.internal.ToggleManager

private object SakFeaturesFactory : Function1<ToggleManager, SakFeatures> {
    override fun invoke(toggleManager: ToggleManager) = SakFeatures(toggleManager)
}
