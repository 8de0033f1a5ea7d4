package app.json

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.s_2

class ChainJsonHolder {

    class ChainSerializer : s_2<ChainJsonHolder> {
        /**
         * Every holder, including null, serializes to JSON null.
         */
        override fun b(src: ChainJsonHolder?): JsonElement {
            return JsonNull.INSTANCE
        }
    }
}
