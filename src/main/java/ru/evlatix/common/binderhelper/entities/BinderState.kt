package ru.evlatix.common.binderhelper.entities

/** Where a [ru.evlatix.common.binderhelper.BinderHelper]'s link to its service stands. */
enum class BinderState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
}
