/*
 * Registers the action deserializer on a Gson instance, then checks two things: an open_url object
 * yields the open-URL subtype carrying its URL, and an unrecognized type raises
 * JsonParseException.
 */
package com.vk.api.generated

import com.google.gson.GsonBuilder
import com.vk.api.generated.superApp.dto.SuperAppUniversalWidgetActionDto
import com.vk.api.generated.superApp.dto.SuperAppUniversalWidgetActionDto.SuperAppUniversalWidgetActionOpenUrlDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** A widget action's JSON becomes the DTO its "type" names; an unknown type stops the parse. */
class WidgetActionDtoTest {
    private val gson = GsonBuilder().registerTypeAdapter(
        SuperAppUniversalWidgetActionDto::class.java, SuperAppUniversalWidgetActionDto.SuperAppUniversalWidgetActionDeserializer()
    ).create()

    @Test
    fun theTypePicksTheAction() {
        val action = gson.fromJson("""{"type":"open_url","url":"https://vk.com/app1","item_id":7}""", SuperAppUniversalWidgetActionDto::class.java)
        assertEquals(SuperAppUniversalWidgetActionOpenUrlDto::class.java, action.javaClass)
        // The URL is cut out of toString between "url=" and the next comma, so this check depends
        // on the DTO's printed form listing url followed by another field.
        assertEquals("https://vk.com/app1", action.toString().substringAfter("url=").substringBefore(","))
        assertThrows(com.google.gson.JsonParseException::class.java) { gson.fromJson("""{"type":"dance"}""", SuperAppUniversalWidgetActionDto::class.java) }
    }
}
