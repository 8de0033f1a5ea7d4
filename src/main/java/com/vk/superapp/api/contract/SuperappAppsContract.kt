/*
 * Turns a raw link into a ResolvingResult and builds the apps.* calls for adding an app to a
 * group, checking and sending friend invites, and requesting scopes. resolveUrl tries its patterns
 * in order: the web-link pattern on the raw input first, then, after the scheme is normalized, app
 * patterns on the last path segment of a VK uri. Anything that matches none of them ends as an
 * IllegalArgumentException handed to Observable.error, not thrown. The request methods fill an
 * ApiRequestBuilder, build its call, and map the resulting observable with a response-mapping
 * function.
 */
package com.vk.superapp.api.contract

import com.vk.superapp.api.internal.ApiRequestWrapper
import android.net.Uri
import android.webkit.URLUtil
import apirequest.ApiRequestBuilder
import appscopes.RequestScopesCommand
import com.google.android.exoplayer2.n_2
import com.vk.core.util.VkLinkUtils
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.internal.WebLinkUtils
import groupparsers.AddToGroupParser
import inviteparsers.InviteFriendParser
import io.reactivex.rxjava3.internal.operators.observable.ObservableObserveOn
import java.util.Locale
import io.reactivex.rxjava3.core.Observable
import webapp.ResolvingResult

internal class SuperappAppsContract : AppsApi {
    override fun resolveUrl(url: String, appIconUrl: String?): Observable<ResolvingResult> {
        val webLinkRegex = WebLinkUtils.REGEX_WEB_LINK.j()
        if (webLinkRegex.matcher(url).matches()) {
            // A web-link match whose whole text is a number, such as "123", is resolved by that
            // id; any other match, such as text with letters, is resolved by the url itself.
            val appId = url.toLongOrNull()
            return if (appId != null) {
                WebLinkUtils.create(appId, url, appIconUrl, 0L)
            } else {
                WebLinkUtils.create(url, url, appIconUrl)
            }
        }

        val completeUrl = when {
            URLUtil.isNetworkUrl(url) -> {
                // Only the scheme is lowercased, the rest of the url is kept as is
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    val indexOfFirstSlash = url.indexOf("://")

                    // Everything up to "://" is lowercased with Locale.ROOT, so the result does
                    // not depend on the device language.
                    url.substring(0, indexOfFirstSlash).lowercase(Locale.ROOT) + url.substring(indexOfFirstSlash)
                } else url
            }
            url.startsWith("vkontakte://", true) || url.startsWith("vk://", true) -> url
            else -> "https://$url"
        }

        val uri = Uri.parse(completeUrl)
        // Non-VK hosts and VK uris without a path skip pattern matching and fail below with the
        // original input in the message.
        if (VkLinkUtils.isVkUri(uri) && !uri.path.isNullOrEmpty()) {
            val lastPathSegment = uri.path!!.substringAfterLast('/')

            val appRegex = WebLinkUtils.REGEX_APP.j()
            val appMatcher = appRegex.matcher(lastPathSegment)

            if (appMatcher.matches()) {
                val appId = appMatcher.group(4)
                // Group 2 alone is the id when group 4 is null or blank; with group 2 "51" and
                // group 4 "7" the id is "51_7".
                val uniqueAppId = appMatcher.group(2) + if (appId.isNullOrBlank()) "" else "_$appId"

                return WebLinkUtils.create(uniqueAppId, completeUrl, appIconUrl)
            } else {
                val appUrlRegex = WebLinkUtils.REGEX_APP_URL.j()
                val urlMatcher = appUrlRegex.matcher(lastPathSegment)

                if (urlMatcher.matches()) {
                    // A null group 1 falls through to the failure below, even though the pattern
                    // matched.
                    urlMatcher.group(1)?.let { appId ->
                        return WebLinkUtils.create(appId, completeUrl, appIconUrl)
                    }
                }
            }

            // This message carries the normalized url, unlike the final one, which shows the input
            // as given.
            return Observable.error(IllegalArgumentException("Wrong url for screen resolving: $completeUrl"))
        }

        return Observable.error(IllegalArgumentException("Wrong url for screen resolving: $url"))
    }

    override fun addToGroup(
        appId: Long,
        groupId: Long,
        shouldSendPush: Boolean
    ): Observable<*> {
        val builder = ApiRequestBuilder("apps.addToGroup", AddToGroupParser(1))
        builder.addIntParam("app_id", appId.toInt(), 0)
        builder.addUserIdParam("group_id", UserId(groupId), 1L)
        builder.addBooleanParam("should_send_push", shouldSendPush)
        val observable = ApiRequestWrapper.toObservable(builder.build())
        return observable.map(AddToGroupFunction(DefaultSuperappApi.App.AddToGroupResponseMapping, 0))
    }

    override fun checkInviteFriend(
        appId: Long,
        userId: UserId?
    ): Observable<*> {
        val builder = ApiRequestBuilder("apps.checkInviteFriend", n_2(1))
        builder.addUserIdParam("user_id", userId, 0L)
        builder.addIntParam("app_id", appId.toInt(), 1)
        val observable = ApiRequestWrapper.toObservable(builder.build())
        return observable.map(CheckInviteFriendFunction(DefaultSuperappApi.App.CheckInviteFriendResponseMapping, 0))
    }

    override fun requestScopes(
        appId: Long,
        scopes: List<String>
    ): ObservableObserveOn<*> {
        // A list such as ["friends", "wall"] is sent as "friends,wall".
        val scope = scopes.joinToString(",")

        return RequestScopesCommand(appId, scope)
            .toObservable(null)
    }

    override fun inviteFriend(appId: Long, userId: UserId, requestKey: String?): Observable<*> {
        val builder = ApiRequestBuilder("apps.inviteFriend", InviteFriendParser(0))
        builder.addUserIdParam("user_id", userId, 0L)
        builder.addIntParam("app_id", appId.toInt(), 1)
        // request_key is added only when the caller passes one.
        if (requestKey != null) {
            builder.addStringParam(0, Int.MAX_VALUE, "request_key", requestKey)
        }
        val observable = ApiRequestWrapper.toObservable(builder.build())
        return observable.map(InviteFriendFunction(0, DefaultSuperappApi.App.InviteFriendResponseMapping))
    }

}
