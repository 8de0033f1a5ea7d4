/*
 * Serves several callback roles from one object, with an int code fixed at construction. As an
 * iteration hook it casts the listener to AnalyticsListener. As a consumer it calls c() on a DRM
 * dispatcher. As an extractor it reports the app's installer package. As a JSON parser it unwraps
 * an API response envelope. The code only affects parsing: 4 reads a BaseBoolIntDto, and every
 * other code reads a BaseOkResponseDto.
 */
package app.auth2;

import android.content.Context;

import com.google.firebase.FirebaseCommonRegistrar;
import com.vk.api.generated.base.dto.BaseBoolIntDto;
import com.vk.api.generated.base.dto.BaseOkResponseDto;
import com.vk.superapp.api.generated.GsonHolder;

import platform.VersionComponent;
import reflect.TypeToken;
import response.ResponseWrapper;
import util.Consumer;
import util.FlagSet;
import util.ListenerSet;

public final class ApiResponseCallback
        implements ListenerSet.IterationFinishedEvent,Consumer,VersionComponent.Extractor,com.vk.common.api.generated.b_2
{
    public final int type;

    public ApiResponseCallback(int type)
    {
        this.type = type;
    }

    @Override
    public final void onIterationFinished(Object listener, FlagSet flags)
    {
        AnalyticsListener analyticsListener = (AnalyticsListener)listener;
    }

    @Override
    public final void accept(Object dispatcher)
    {
        ((com.google.android.exoplayer2.drm.b_2.a_2)dispatcher).c();
    }

    @Override
    public final String extract(Context context)
    {
        // getInstallerPackageName returns null when no installer is recorded, and that case yields
        // an empty string instead of passing null to FirebaseCommonRegistrar.a.
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
    }

    @Override
    public final Object c(com.vk.core.util.c_2 json)
    {
        switch(this.type)
        {
            case 4:
                // TypeToken.getParameterized builds the generic type
                // ResponseWrapper<BaseBoolIntDto>, so Gson binds the inner response to the right
                // class; getResponse then unwraps it.
                return (BaseBoolIntDto)((ResponseWrapper)GsonHolder.a().d(json, TypeToken.getParameterized(ResponseWrapper.class, BaseBoolIntDto.class).type)).getResponse();
            default:
                // Every code other than 4, such as 0 or 5, reaches this branch and parses
                // ResponseWrapper<BaseOkResponseDto>.
                return (BaseOkResponseDto)((ResponseWrapper)GsonHolder.a().d(json, TypeToken.getParameterized(ResponseWrapper.class, BaseOkResponseDto.class).type)).getResponse();
        }
    }
}
