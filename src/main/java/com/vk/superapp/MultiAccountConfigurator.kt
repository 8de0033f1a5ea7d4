/*
 * Registers a multi-account component factory in the graph configuration, using the
 * implementation's factory and falling back to the default factory if constructing it throws.
 */
package com.vk.superapp

import com.vk.superapp.multiaccount.impl.MultiAccountComponentImpl
import component.ComponentFactory
import graph.GraphConfiguration
import multiaccount.MultiAccountComponent

object MultiAccountConfigurator : (GraphConfiguration) -> Unit {
    override fun invoke(configure: GraphConfiguration) {
        // The default factory is built on every call, because getOrDefault takes an argument that
        // is already evaluated.
        val impl = runCatching {
            MultiAccountComponentImpl.Factory()
        }.getOrDefault(MultiAccountComponent.Default.factory()) as ComponentFactory
        configure.register(MultiAccountComponent::class, impl)
    }
}
