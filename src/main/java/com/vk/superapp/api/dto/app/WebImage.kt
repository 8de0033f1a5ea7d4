package com.vk.superapp.api.dto.app

import org.json.JSONObject

/** A picture in several sizes, as the VK API gives it (`photo_50`, `photo_100`, `photo_200` …). */
class WebImage(val sizes: List<WebImageSize>) {

    /** The smallest size at least [width] wide, else the largest; one with no address without sizes. */
    fun getImageByWidth(width: Int): WebImageSize =
        sizes.sortedBy { it.width }.let { sorted -> sorted.firstOrNull { it.width >= width } ?: sorted.lastOrNull() ?: WebImageSize("", 0) }

    companion object {
        /** The `photo_<width>` fields of [json]. */
        fun parse(json: JSONObject): WebImage = WebImage(
            json.keys().asSequence().filter { it.startsWith("photo_") }.mapNotNull { key ->
                key.removePrefix("photo_").toIntOrNull()?.let { WebImageSize(json.getString(key), it) }
            }.toList()
        )
    }
}

class WebImageSize(val url: String, val width: Int)
