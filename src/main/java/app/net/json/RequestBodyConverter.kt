package app.net.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.Buffer
import retrofit2.Converter

/**
 * A converter which uses Moshi to serialize instances of class T to a request body.
 */
class RequestBodyConverter<T>(val adapter: JsonAdapter<T>) : Converter<T, RequestBody?> {
    /**
     * The whole value is written to an in-memory buffer first, so adapter failures are thrown
     * before any body is built.
     */
    override fun convert(value: T): RequestBody {
        val buffer = Buffer()
        val writer = JsonWriter.of(buffer)
        adapter.toJson(writer, value)
        val content = buffer.readByteString()
        return RequestBody.create(MEDIA_TYPE, content)
    }

    companion object {
        /**
         * Every body is labelled as UTF-8 JSON.
         */
        @JvmField
        val MEDIA_TYPE: MediaType = "application/json; charset=UTF-8".toMediaType()
    }
}
