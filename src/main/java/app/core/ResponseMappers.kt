/*
 * Adapters that turn raw inputs into typed results: upload JSON becomes an UploadResponse.Photo,
 * and the blobs in column 0 of cursor rows are joined into one byte array. Window insets are
 * forwarded to InsetsDispatch, and a parsed envelope is unwrapped to its BaseOkResponseDto.
 * Companion helpers build hashes and strings. No member keeps state, so calls can come in any
 * order.
 */
package app.core

import android.database.Cursor
import android.os.RemoteException
import android.view.View
import com.google.android.gms.internal.ads.zzciz
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.superApp.dto.SuperAppWidgetPayloadTypesDto
import com.vk.api.sdk.exceptions.VKApiIllegalResponseException
import com.vk.superapp.api.generated.GsonHolder
import insets.InsetsDispatch
import insets.InsetsListener
import insets.WindowInsetsState
import org.json.JSONObject
import persistence.SqlEventStore
import responses.ResponseEnvelope
import typing.ParameterizedTypeRef
import upload.UploadResponse

class ResponseMappers : SqlEventStore.Mapper<Cursor, ByteArray>, InsetsListener,
    com.vk.common.api.generated.b_2, com.vk.api.sdk.e_2 {

    companion object {
        @JvmStatic
        fun hashStep(result: String, seed: Int, factor: Int): Int {
            // Int arithmetic wraps on overflow. For example, result "a" (hashCode 97), seed 1 and
            // factor 31 give 31 * 98 = 3038.
            return factor * (seed + result.hashCode())
        }

        @JvmStatic
        fun mapRemoteException(message: String, e: Throwable): RemoteException {
            zzciz.zzh(message, e)
            return RemoteException()
        }

        @JvmStatic
        fun appendFloatAndType(
            builder: StringBuilder,
            value: Float?,
            separator: String?,
            type: SuperAppWidgetPayloadTypesDto?,
            suffix: String?
        ): String {
            // Null arguments are appended as the text null, and the returned string includes
            // whatever the builder already held.
            builder.append(value)
            builder.append(separator)
            builder.append(type)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun appendStrings(builder: StringBuilder, first: String?, second: String?, third: String?): String {
            builder.append(first)
            builder.append(second)
            builder.append(third)
            return builder.toString()
        }
    }

    override fun a(response: JSONObject): Any {
        // A missing key makes getString throw, and any exception from this block is rethrown
        // wrapped in VKApiIllegalResponseException.
        try {
            return UploadResponse.Photo(
                response.getString("server"),
                response.getString("photo"),
                response.getString("hash")
            )
        } catch (e: java.lang.Exception) {
            throw VKApiIllegalResponseException(e)
        }
    }

    override fun apply(cursor: Cursor): ByteArray {
        // Blobs are collected first so the result is allocated once at its exact size. For
        // example, rows of 3 and 5 bytes give an 8-byte array, with the second blob copied at
        // offset 3. A cursor with no further rows yields an empty array.
        val chunks = arrayListOf<ByteArray>()
        var totalLength = 0
        // Iteration starts from the cursor's current position, so rows already passed are not
        // included.
        while (cursor.moveToNext()) {
            val blob = cursor.getBlob(0)
            chunks.add(blob)
            totalLength += blob.size
        }

        val result = ByteArray(totalLength)

        var copied = 0
        chunks.forEach {
            java.lang.System.arraycopy(it, 0, result, copied, it.size)
            copied += it.size
        }

        return result
    }

    override fun onApplyWindowInsets(bottomSheet: View, insets: WindowInsetsState): WindowInsetsState {
        return InsetsDispatch.dispatch(bottomSheet, insets)
    }

    override fun c(response: com.vk.core.util.c_2): Any {
        // The parameterized envelope type tells the parser the payload class. The result is then
        // cast to the envelope, and its response is cast to BaseOkResponseDto.
        return (GsonHolder.a().d(
            response,
            ParameterizedTypeRef.of(ResponseEnvelope::class.java, BaseOkResponseDto::class.java).type
        ) as ResponseEnvelope<*>).getResponse() as BaseOkResponseDto
    }
}
