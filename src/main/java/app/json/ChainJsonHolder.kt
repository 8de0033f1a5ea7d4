/*
 * Gives Gson a serializer for ChainJsonHolder that ignores its input and always writes JSON null,
 * so any holder written through it appears as null.
 */
package app.json

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class ChainJsonHolder {

    class ChainSerializer : JsonSerializer<ChainJsonHolder> {
        override fun serialize(src: ChainJsonHolder?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
            return JsonNull.INSTANCE
        }
    }
}
