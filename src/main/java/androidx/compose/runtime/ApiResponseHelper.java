/*
 * Groups stateless helpers that share no fields. Two string builders concatenate their arguments
 * in order. A loader returns a fixed service list for coroutines. A parser unwraps an ok-response
 * DTO from a JSON response envelope. A listener-set callback only type-checks its argument.
 */
package androidx.compose.runtime;

import com.vk.api.generated.base.dto.BaseOkResponseDto;
import com.vk.superapp.api.generated.GsonHolder;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

public final class ApiResponseHelper
        implements com.vk.common.api.generated.b_2, events.ListenerRegistry.Event {
    public ApiResponseHelper() {
    }

    /**
     * Integers are appended as decimal text, so ("row", 3, ":", 7) yields "row3:7".
     */
    public static String buildKeyWithInt(String value, int first, String separator, int second) {
        return new StringBuilder(value).append(first).append(separator).append(second).toString();
    }

    /**
     * Arguments are appended exactly in parameter order with no separators, so ("p", 2, "m", "d",
     * "q") gives "p2mdq".
     */
    public static String buildPath(
            String path, int number, String module, String startDate, String prompt) {
        return new StringBuilder(path)
                .append(number)
                .append(module)
                .append(startDate)
                .append(prompt)
                .toString();
    }

    /**
     * Returns an iterator over one fixed loader instead of scanning the classpath. Any failure
     * while building it is rethrown as ServiceConfigurationError, the error ServiceLoader callers
     * already handle.
     */
    public static Iterator loadServices() {
        try {
            List<kotlinx.coroutines.internal.m_2> services =
                    Arrays.asList(new kotlinx.coroutines.internal.m_2[]{new kotlinx.coroutines.android.a_2()});
            Iterator<kotlinx.coroutines.internal.m_2> iterator = services.iterator();
            return iterator;
        } catch (Throwable cause) {
            throw new ServiceConfigurationError(cause.getMessage(), cause);
        }
    }

    @Override
    public Object c(com.vk.core.util.c_2 source) {
        return (BaseOkResponseDto) ((response.ResponseEnvelope) GsonHolder.a().d(source,
                types.TypeReference.parameterized(response.ResponseEnvelope.class, BaseOkResponseDto.class).type))
                .getResponse();
    }

    @Override
    public void release(Object target) {
        // Only verifies that the listener is non-null and of the expected type.
        ((analytics.PlaybackListener) target).getClass();
    }

    public ApiResponseHelper(
            analytics.PlaybackListener.EventInfo eventInfo, source.LoadInfo loadInfo, source.MediaData mediaData) {
    }
}
