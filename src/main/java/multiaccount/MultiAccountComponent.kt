package multiaccount

import component.ComponentFactory

/** The multi-account part of the SDK's DI graph. */
interface MultiAccountComponent {

    /** The component with no multi-account support. */
    object Default : MultiAccountComponent {
        fun factory() = ComponentFactory { Default }
    }
}
