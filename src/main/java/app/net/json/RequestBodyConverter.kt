package app.net.json

import bytes.ByteAccumulator
import com.squareup.moshi.u_2
import com.squareup.moshi.y_2
import okhttp3.q_2
import retrofit2.j_2

/**
 * A converter which uses Moshi to serialize instances of class T to a request body.
 */
class RequestBodyConverter<T>(val adapter: u_2<T>) : j_2<T, okhttp3.u_2?> {
    /**
     * The whole value is written to an in-memory buffer first, so adapter failures are thrown
     * before any body is built.
     */
    override fun convert(value: T): okhttp3.u_2 {
        val buffer = ByteAccumulator()
        val writer = y_2(buffer)
        adapter.e(writer, value)
        val content = buffer.readByteString()
        return okhttp3.u_2(MEDIA_TYPE, content)
    }

    companion object {
        /**
         * Every body is labelled as UTF-8 JSON.
         */
        @JvmField
        val MEDIA_TYPE: q_2 = q_2.a_2.a("application/json; charset=UTF-8")
    }
}
