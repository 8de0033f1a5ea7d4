package com.vk.registration.funnels;

import java.util.List;

import kotlin.Pair;

/**
 * Provides the list of registration elements to track.
 */
public interface RegistrationTrackingSource {

    /**
     * @return list of tracked registration elements.
     */
    List<Pair<TrackingElement.Registration, kotlin.jvm.functions.Function0<String>>> getTrackedElements();
}
