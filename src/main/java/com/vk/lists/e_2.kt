package com.vk.lists

/** The view type of a list row at a position. */
interface e_2 {
    fun d(position: Int): Int
}
