/*
 * A multi-account component with no members of its own, built by its factory.
 */
package com.vk.superapp.multiaccount.impl

import component.ComponentFactory
import multiaccount.MultiAccountComponent

/** The multi-account component that [com.vk.superapp.MultiAccountConfigurator] registers. */
class MultiAccountComponentImpl : MultiAccountComponent {

    class Factory : ComponentFactory {
        /**
         * Each call returns a new instance.
         */
        override fun create(): Any = MultiAccountComponentImpl()
    }
}
