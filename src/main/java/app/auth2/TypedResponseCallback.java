/*
 * Parses an API JSON response into one of two DTOs chosen by the type code given at construction,
 * and also acts as a listener-set event. Code 0 yields an EmailCreationResponseDto and any other
 * code yields a UtilsGuessUserSexResponseDto, each unwrapped from a ResponseWrapper envelope.
 */
package app.auth2;

import com.vk.api.generated.email.dto.EmailCreationResponseDto;
import com.vk.api.generated.utils.dto.UtilsGuessUserSexResponseDto;
import com.vk.superapp.api.generated.GsonHolder;

import reflect.TypeToken;
import response.ResponseWrapper;
import util.ListenerSet;

public final class TypedResponseCallback
        implements ListenerSet.Event,com.vk.common.api.generated.b_2
{
    public final int type;

    public TypedResponseCallback(int type)
    {
        this.type = type;
    }

    /**
     * The event time is dropped and only the type code is kept.
     */
    public TypedResponseCallback(AnalyticsListener.EventTime eventTime, int type)
    {
        this.type = type;
    }

    @Override
    public Object c(com.vk.core.util.c_2 json)
    {
        switch(this.type)
        {

            case 0:
                // getParameterized builds ResponseWrapper<EmailCreationResponseDto>, so Gson binds
                // the generic inner response to the right class before getResponse unwraps it.
                return (EmailCreationResponseDto)((ResponseWrapper)GsonHolder.a().d(json, TypeToken.getParameterized(ResponseWrapper.class, EmailCreationResponseDto.class).type)).getResponse();
            default:
                return (UtilsGuessUserSexResponseDto)((ResponseWrapper)GsonHolder.a().d(json, TypeToken.getParameterized(ResponseWrapper.class, UtilsGuessUserSexResponseDto.class).type)).getResponse();
        }

    }

    @Override
    public void invoke(Object listener)
    {
        // Both branches cast the listener to AnalyticsListener, so the type code makes no
        // difference here.
        switch(this.type)
        {
            case 0:
                listener = (AnalyticsListener)listener;
                break;
            default:
                listener = (AnalyticsListener)listener;
                break;
        }
    }
}
