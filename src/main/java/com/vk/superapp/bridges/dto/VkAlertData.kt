package com.vk.superapp.bridges.dto

/** An alert the SDK asks the host's UI router to show. */
sealed class VkAlertData {
    /** A button: its [title] and what it stands for. */
    class Action(val title: String, val payload: Any?)

    class DialogInfo(val title: String, val text: String, val mainBtnData: Action) : VkAlertData()
}
