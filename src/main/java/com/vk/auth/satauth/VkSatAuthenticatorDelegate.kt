/*
 * Decides how a passport login continues based on the superapp token (SAT). With no token, or when
 * the passport's user id equals the superapp auth user id, it goes straight to the router's
 * continue screen. Otherwise it searches silent-auth accounts for one whose hash equals the
 * profile's userHash and starts silent auth with it. A missing hash, no match or a lookup error
 * falls back to loading the phone profile instead. Every subscription is added to the caller's
 * CompositeDisposable, which owns its lifetime.
 */
package com.vk.auth.satauth

import io.reactivex.rxjava3.core.Single
import app.auth.AuthCallback
import app.core.SuperappUtils
import auth.ErrorHandler
import bridges.SuperappAuthInfo
import com.vk.auth.ConsumerWrapper
import com.vk.auth.api.models.AuthResult
import com.vk.auth.commonerror.CommonErrorHandler
import com.vk.auth.delegates.validatephone.VkValidatePhoneDelegate
import com.vk.auth.main.SilentAuthSource
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.passport.Passport
import com.vk.auth.passport.ProfileProviderData
import com.vk.auth.passport.ProfileSatPassportModel
import com.vk.auth.passport.SatAuthArgs
import com.vk.auth.passport.VkPassportRouter
import com.vk.auth.ui.fastlogin.VkSilentAuthHandler
import optional.Optional
import com.vk.silentauth.SilentAuthInfo
import com.vk.superapp.SuperappBrowserCore
import com.vk.superapp.core.utils.VKCLogger
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import io.reactivex.rxjava3.internal.operators.single.SingleMap

class VkSatAuthenticatorDelegate(
    val view: SatAuthView,
    @JvmField val router: VkPassportRouter,
    private val passportInteractor: ProfileSatPassportModel,
    private val onPassportResult: (profileData: Passport) -> Unit
) : CommonErrorHandler {

    /**
     * Created on first access, so the view builds this error delegate at most once per instance.
     */
    override val commonErrorDelegate by lazy { view.createErrorViewDelegate() }

    fun authenticate(
        passport: Passport,
        args: SatAuthArgs,
        disposables: CompositeDisposable
    ) {
        val callback = RouterCallback(
            args = args
        )

        val token = passport.superappToken
        val profile = passport.profile
        val userHash: String? = profile.userHash

        if (token != null) {
            val authInfo = SuperappAuthInfo.fromAuth(SuperappUtils.superappAuth)
            val passportUid = profile.user?.id
            // Silent auth is attempted only when the SAT user differs from the signed-in one
            if (authInfo.userId != passportUid) {
                // Without a hash no account can be matched, so the profile is loaded right away
                // with the token already read.
                if (userHash.isNullOrEmpty()) {
                    VKCLogger.warn("Wtf, there is no user hash?")
                    val profileProviderData = ProfileProviderData(passport.profile, token)
                    loadPhoneProfile(profileProviderData, passport, callback, disposables)
                    return
                }

                // Runs SilentAuthTask on the computation scheduler, wrapped in the view's progress
                // transform; the mapper below casts its result to a list of SilentAuthInfo.
                val fastLoginProcessor = view.applySingleTransform(
                    Single.fromCallable(SilentAuthTask())
                ).subscribeOn(SuperappBrowserCore.computationScheduler)

                // Success unwraps the Optional built by the mapper below; an empty Optional and
                // any error both fall back to loading the phone profile.
                val observer = ConsumerSingleObserver<Any?>(
                    ConsumerWrapper(2) { result: Any? ->
                        val userInfo = (result as Optional<*>).orElse(null) as SilentAuthInfo?
                        if (userInfo != null) {
                            VKCLogger.debug("User was found!")
                            val satSilentAuthCallback = VkSatSilentAuthCallback(
                                view = view,
                                delegateCallback = callback
                            )
                            // The silent-auth Disposable joins the same disposables, so disposing
                            // them also disposes the silent login.
                            disposables.add(VkSilentAuthHandler(
                                    activity = view.activity,
                                    callback = satSilentAuthCallback
                                ).startSilentAuth(
                                    userInfo = userInfo,
                                    metaInfo = VkAuthMetaInfo(silentAuthSource = SilentAuthSource.INTERNAL)
                                )
                            )
                        } else {
                            VKCLogger.warn("User wasn't found! (no error)")
                            loadPhoneProfile(passport, callback, disposables)
                        }
                    },
                    ConsumerWrapper(2) { error: Any? ->
                        VKCLogger.error("User wasn't found!", error as Throwable?)
                        loadPhoneProfile(passport, callback, disposables)
                    },
                )

                // Picks the first account whose hash equals userHash; for example, hashes [a, b]
                // with userHash b give Optional(b), while no match gives an empty Optional.
                SingleMap(
                    fastLoginProcessor,
                    ResultMapper(0) { users ->
                        Optional.ofNullable((users as List<SilentAuthInfo>).find { info -> info.hash == userHash })
                    }
                ).subscribe(observer)
                // The observer is itself a Disposable, so adding it lets the caller cancel the
                // lookup.
                disposables.add(observer)
            } else {
                VKCLogger.debug("uid in SAT = uid un VKC")
                (args.router as VkPassportRouter).showContinue(args.enabledSubject)
            }
        } else {
            VKCLogger.debug("There is no SAT!")
            (args.router as VkPassportRouter).showContinue(args.enabledSubject)
        }
    }

    /**
     * Builds ProfileProviderData from the passport's own profile and token, then delegates to the
     * full overload.
     */
    private fun loadPhoneProfile(
        passport: Passport,
        callback: RouterCallback,
        disposables: CompositeDisposable
    ) {
        val profileProviderData = ProfileProviderData(passport.profile, passport.superappToken)
        loadPhoneProfile(profileProviderData, passport, callback, disposables)
    }

    private fun loadPhoneProfile(
        profileProviderData: ProfileProviderData,
        passport: Passport,
        callback: RouterCallback,
        disposables: CompositeDisposable
    ) {
        // Loads the profile behind the view's progress transform; ProfileLoadedHandler gets the
        // result along with this delegate and the disposables, and ProfileLoadFailedHandler gets
        // the failure.
        view.applySingleTransform(passportInteractor.profileProvider.loadProfile(profileProviderData)).subscribeWithCommonErrors(
            ProfileLoadedHandler(profileProviderData, this, passport, callback, disposables),
            ProfileLoadFailedHandler(callback, this),
            null
        )
    }

    /**
     * Ends the flow on the continue screen after a successful auth; onError does nothing, so a
     * silent-auth cancel, which arrives as onError(null), leaves the user where they are.
     */
    class RouterCallback(
        private val args: SatAuthArgs
    ) : AuthCallback {
        override fun onSuccess(authResult: AuthResult) {
            (args.router as VkPassportRouter).showContinue(args.enabledSubject)
        }

        override fun onError(e: Throwable?) = Unit
    }

    /**
     * Wires phone validation to this delegate's view through ValidatePhoneViewDelegate and to the
     * same router.
     */
    private val validatePhoneDelegate = VkValidatePhoneDelegate(
        ValidatePhoneViewDelegate(this),
        router
    )

    val errorHandler = ErrorHandler(
        SatAuthPasswordCallback(this)
    )
}
