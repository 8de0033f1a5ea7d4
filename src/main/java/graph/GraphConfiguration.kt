package graph

import component.ComponentFactory
import kotlin.reflect.KClass

/** The DI graph's set-up: each component type gets the factory that makes it. */
class GraphConfiguration {
    val factories = HashMap<KClass<*>, ComponentFactory>()

    fun register(type: KClass<*>, factory: ComponentFactory) {
        factories[type] = factory
    }
}
