/*
 * Groups small callbacks and string helpers with no state. Three StringBuilder helpers concatenate
 * their arguments in order. An API parser unwraps a BaseOkResponseDto from a JSON response
 * envelope. A tab callback ignores the tab it is given. A listener-set callback only type-checks
 * its argument.
 */
package androidx.compose.runtime;

import com.google.android.material.tabs.TabLayout;
import com.vk.api.generated.base.dto.BaseBoolIntDto;
import com.vk.api.generated.base.dto.BaseOkResponseDto;
import com.vk.superapp.api.generated.GsonHolder;

import games.my.cloud.feature_onboarding.OnboardingFragment;

public final class OnboardingTabListener implements events.ListenerRegistry.Event,
        com.vk.common.api.generated.b_2, com.google.android.material.tabs.e_2.b_2 {
    public OnboardingTabListener() {
    }

    /**
     * Mutates value and returns its whole contents, so ("ab", 'c') on an empty builder returns
     * "abc" and later calls keep growing it.
     */
    public static String appendCharAndGet(StringBuilder value, String str, char ch) {
        return value.append(str).append(ch).toString();
    }

    /**
     * Returns a fresh builder rather than a String so callers can keep appending.
     */
    public static StringBuilder concatStrings(String value, String str) {
        return new StringBuilder().append(value).append(str);
    }

    /**
     * Each DTO is appended through its toString, between and before the given strings.
     */
    public static void appendDtos(StringBuilder value, BaseBoolIntDto first, String str, BaseBoolIntDto second, String suffix) {
        value.append(first).append(str).append(second).append(suffix);
    }

    @Override
    public Object c(com.vk.core.util.c_2 source) {
        return (BaseOkResponseDto) ((response.ResponseEnvelope) GsonHolder.a().d(source,
                types.TypeReference.parameterized(response.ResponseEnvelope.class, BaseOkResponseDto.class).type))
                .getResponse();
    }

    @Override
    public void a(TabLayout.f_2 tab) {
        int initialIndex = OnboardingFragment.INITIAL_INDEX;
    }

    @Override
    public void release(Object target) {
        // Only verifies that the listener is non-null and of the expected type.
        ((analytics.PlaybackListener) target).getClass();
    }

    public OnboardingTabListener(analytics.PlaybackListener.EventInfo eventInfo, boolean enabled, int index) {
    }
}
