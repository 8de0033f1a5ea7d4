/*
 * Sends statistics to six API methods. Each method builds its request with its own deserializer
 * and builds the call. It then passes the call to m_2, wraps it through
 * ApiRequestWrapper.toObservable and maps it with a mapper around the matching generated parser.
 * trackVisitor sends app_id instead of events and skips the m_2 step.
 */
package com.vk.superapp.api.contract

import io.reactivex.rxjava3.core.Observable
import com.vk.superapp.api.internal.ApiRequestWrapper
import androidx.compose.animation.core.m_2
import com.google.android.exoplayer2.n_2
import com.vk.auth.email.DelegatingMapper
import com.vk.auth.external.ExternalResponseMapper
import com.vk.auth.verification.email.EmailResponseMapper
import com.vk.auth.verification.sms.SmsResponseMapper
import com.vk.superapp.api.generated.GsonHolder
import eventparsers.AddSakMobileAnonymouslyDeserializers
import eventparsers.AddSakMobileDeserializers
import request.ApiRequestBuilder
import statparsers.AddAnonymouslyDeserializers
import statparsers.TrackEventsDeserializers
import statparsers.TrackVisitorDeserializers

class StatsApi : StatsApiContract {
    /**
     * Call: statEvents.add
     *
     * @param events events, sent as JSON
     */
    fun statEventsAdd(events: List<Any>): Observable<*> {
        // The four statEvents methods differ only in method name, deserializer, m_2 call and
        // mapper; the events encoding is shared.
        val ssaRequestBuilder = ApiRequestBuilder<Any?>("statEvents.add", n_2(2))

        with(ssaRequestBuilder) {
            // The whole list becomes one JSON string via Gson, so an empty list is sent as "[]"
            // rather than being left out.
            with(GsonHolder.gson) { param(0, Int.MAX_VALUE,"events", toJson(events)) }
        }

        val apiCall = ssaRequestBuilder.build()
        // statEventsAdd, statEventsAddSakMobile and trackEvents pass the call to m_2.f, while the
        // two anonymous variants and the UtilsApi calls use m_2.e.
        m_2.f(apiCall)
        val on = ApiRequestWrapper.toObservable(apiCall)
        val parser = GeneratedSuperappApi.Stat.AddResponseParser
        val mapper = ResponseMapper(1, parser)
        return on.map(mapper)
    }

    /**
     * Call: statEvents.addAnonymously
     *
     * @param events events, sent as JSON
     */
    fun statEventsAddAnonymously(events: List<Any>): Observable<*> {
        val ssaRequestBuilder = ApiRequestBuilder<Any?>("statEvents.addAnonymously",
            AddAnonymouslyDeserializers(2))

        with(ssaRequestBuilder) {
            with(GsonHolder.gson) { param(0, Int.MAX_VALUE,"events", toJson(events)) }
        }

        val apiCall = ssaRequestBuilder.build()
        m_2.e(apiCall)
        val on = ApiRequestWrapper.toObservable(apiCall)
        val parser = GeneratedSuperappApi.Stat.AddAnonymouslyResponseParser
        val mapper = ResultMapper(1, parser)
        return on.map(mapper)
    }

    /**
     * Call: statEvents.addSAKMobile
     *
     * @param events events, sent as JSON
     */
    fun statEventsAddSakMobile(events: List<Any>): Observable<*> {
        val ssaRequestBuilder = ApiRequestBuilder<Any?>("statEvents.addSAKMobile",
            AddSakMobileDeserializers(1))

        with(ssaRequestBuilder) {
            with(GsonHolder.gson) { param(0, Int.MAX_VALUE,"events", toJson(events)) }
        }

        val apiCall = ssaRequestBuilder.build()
        m_2.f(apiCall)
        val on = ApiRequestWrapper.toObservable(apiCall)
        val parser = GeneratedSuperappApi.Stat.AddSakMobileResponseParser
        val mapper = SmsResponseMapper(2, parser)
        return on.map(mapper)
    }

    /**
     * Call: statEvents.addSAKMobileAnonymously
     *
     * @param events events, sent as JSON
     */
    fun statEventsAddSakMobileAnonymously(events: List<Any>): Observable<*> {
        val ssaRequestBuilder = ApiRequestBuilder<Any?>("statEvents.addSAKMobileAnonymously",
            AddSakMobileAnonymouslyDeserializers(1))

        with(ssaRequestBuilder) {
            with(GsonHolder.gson) { param(0, Int.MAX_VALUE,"events", toJson(events)) }
        }

        val apiCall = ssaRequestBuilder.build()
        m_2.e(apiCall)
        val on = ApiRequestWrapper.toObservable(apiCall)
        val parser = GeneratedSuperappApi.Stat.AddSakMobileAnonymouslyResponseParser
        val mapper = DelegatingMapper(2, parser)
        return on.map(mapper)
    }

    /**
     * Call: stats.trackEvents
     *
     * @param events
     */
    fun trackEvents(events: String?): Observable<*> {
        val ssaRequestBuilder = ApiRequestBuilder<Any?>("stats.trackEvents",
            TrackEventsDeserializers(3))

        with(ssaRequestBuilder) {
            // Unlike the statEvents calls, events is already a string and is passed to param as
            // given, even when it is null.
            param(0, Int.MAX_VALUE,"events", events)
        }

        val apiCall = ssaRequestBuilder.build()
        m_2.f(apiCall)
        // trackEvents is the only method here that marks its call as POST, and it does so after
        // the m_2.f call.
        apiCall.isPost = true
        val on = ApiRequestWrapper.toObservable(apiCall)
        val parser = GeneratedSuperappApi.Stat.TrackEventsResponseParser
        val mapper = EmailResponseMapper(2, parser)
        return on.map(mapper)
    }

    /**
     * Call: stats.trackVisitor
     *
     * @param appId application ID, sent as an int
     */
    fun trackVisitor(appId: Long): Observable<*> {
        val number: Int? = appId.toInt()
        val ssaRequestBuilder = ApiRequestBuilder<Any?>("stats.trackVisitor",
            TrackVisitorDeserializers(2))

        with(ssaRequestBuilder) {
            if (number != null) {
                intParam("app_id", number, 0)
            }
        }

        // The built call goes straight to ApiRequestWrapper, with no m_2 step and no POST flag.
        val on = ApiRequestWrapper.toObservable(ssaRequestBuilder.build())
        val parser = GeneratedSuperappApi.Stat.TrackVisitorResponseParser
        val mapper = ExternalResponseMapper(2, parser)
        return on.map(mapper)
    }
}
