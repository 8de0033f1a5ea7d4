/*
 * Gives the app's screens what they need from the app-wide component in two ways. inject sets
 * fields on an activity or fragment that already exists, picking the fields by its runtime type.
 * The factory from viewModelFactory builds view models by their class and hands any class it does
 * not know to the factory it wraps. Every screen but RootActivity gets only the shared navigation
 * object, sometimes under another field name. Repositories come either from get() on the
 * component's providers or from constructors called anew for each view model, and the two private
 * helpers build a fresh repository on every call.
 */
package games.my.cloud

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import games.my.cloud.base.common_screens.CommonSuccessFragment
import games.my.cloud.feature_library.LibraryFragment
import games.my.cloud.feature_library.LibraryFragmentInjector
import games.my.cloud.feature_library.LibraryViewModel
import games.my.cloud.feature_library.category.LibraryCategoryFragment
import games.my.cloud.feature_library.category.LibraryCategoryViewModel
import games.my.cloud.feature_library.quality.LibraryQualityFragment
import games.my.cloud.feature_library.quality.LibraryQualityViewModel
import games.my.cloud.feature_library.inapp.DiscountFragment
import games.my.cloud.feature_library.inapp.DiscountViewModel
import games.my.cloud.feature_library.update.LibraryUpdateFragment
import games.my.cloud.feature_register.RegisterFragment
import games.my.cloud.feature_register.RegisterTVFragment
import games.my.cloud.feature_register.RegisterViewModel
import games.my.cloud.feature_search.FilterFragment
import games.my.cloud.feature_search.FilterViewModel
import games.my.cloud.feature_onboarding.OnboardingFragment
import games.my.cloud.feature_onboarding.OnboardingViewModel
import games.my.cloud.feature_onboarding.tv.OnboardingTVFragment
import games.my.cloud.feature_onboarding.tv.OnboardingTVViewModel
import games.my.cloud.feature_offerwall.main.OfferwallFragment
import games.my.cloud.feature_offerwall.main.OfferwallViewModel
import games.my.cloud.feature_settings.main.SettingsMainFragment
import games.my.cloud.feature_settings.main.SettingsMainViewModel
import games.my.cloud.feature_settings.profile.ProfileFragment
import games.my.cloud.feature_settings.profile.ProfileViewModel
import games.my.cloud.feature_splash.SplashFragment
import games.my.cloud.feature_splash.SplashViewModel
import games.my.cloud.feature_game_open.game_card.GameCardFragment
import games.my.cloud.feature_game_open.game_card.GameCardViewModel
import games.my.cloud.feature_game_open.popup.PopUpFragment
import games.my.cloud.feature_game_open.launchers.GameLaunchersFragment
import games.my.cloud.feature_game_open.launchers.GameLaunchersViewModel
import games.my.cloud.feature_game_open.only_mail.OnlyMailFragment
import games.my.cloud.feature_game_open.overlimits.OverlimitsFragment
import games.my.cloud.feature_game_open.overlimits.OverlimitsTVFragment
import games.my.cloud.feature_game_open.overlimits.OverlimitsTVViewModel
import games.my.cloud.feature_game_open.overlimits.OverlimitsViewModel
import games.my.cloud.feature_game_open.queue.GameQueueFragment
import games.my.cloud.feature_game_open.queue.GameQueueViewModel
import games.my.cloud.feature_game_open.reward.RewardAskFragment
import games.my.cloud.feature_game_open.reward.RewardFailFragment
import games.my.cloud.feature_game_open.reward.RewardSharedViewModel
import games.my.cloud.feature_game_open.reward.RewardSuccessFragment
import games.my.cloud.feature_tariff.device_warning.DeviceWarningFragment
import games.my.cloud.feature_tariff.device_warning.DeviceWarningViewModel
import games.my.cloud.feature_feedback.eval.EvaluateFragment
import games.my.cloud.feature_feedback.eval.EvaluateViewModel
import games.my.cloud.feature_feedback.other.FeedbackOtherFragment
import games.my.cloud.feature_feedback.reason.ReasonFragment
import games.my.cloud.feature_feedback.reason.ReasonViewModel
import games.my.cloud.feature_feedback.success.FeedbackSuccessFragment
import games.my.cloud.feature_settings.logout.LogoutDialogFragment
import games.my.cloud.feature_settings.logout.LogoutViewModel
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.feature_settings.promocode.PromocodeFragment
import games.my.cloud.feature_settings.promocode.tv.PromocodeTVFragment
import games.my.cloud.feature_settings.promocode.tv.PromocodeTVViewModel
import games.my.cloud.feature_settings.help.HelpFragment
import games.my.cloud.feature_settings.promocode.PromocodeViewModel
import games.my.cloud.featureroot.RootViewModel
import games.my.cloud.feature_tariff.picker.TariffPickerFragment
import games.my.cloud.feature_tariff.picker.TariffPickerViewModel
import games.my.cloud.feature_tariff.type_picker.TariffTypePickerFragment
import games.my.cloud.feature_tariff.type_picker.TypeViewModel
import games.my.cloud.feature_tariff.buy_on_web.BuyOnWebFragment
import games.my.cloud.feature_tariff.buy_on_web.BuyOnWebViewModel
import games.my.cloud.feature_tariff.buy_on_web.TariffBuyFragment
import games.my.cloud.feature_tariff.current.TariffCurrentFragment
import games.my.cloud.feature_tariff.back_to_hour.BackToHourFragment
import games.my.cloud.feature_tariff.current.TariffCurrentViewModel
import games.my.cloud.feature_plan_cancel.main.PlanCancelMainFragment
import games.my.cloud.feature_plan_cancel.main.PlanCancelMainViewModel
import games.my.cloud.feature_plan_cancel.reason_final.PlanCancelFinalFragment
import games.my.cloud.feature_plan_cancel.reason_final.PlanCancelFinalViewModel
import games.my.cloud.feature_plan_cancel.reason_money.PlanCancelMoneyFragment
import games.my.cloud.feature_plan_cancel.reason_money.PlanCancelMoneyViewModel
import games.my.cloud.feature_plan_cancel.reason_other.PlanCancelOtherFragment
import games.my.cloud.feature_plan_cancel.reason_other.PlanCancelOtherViewModel
import games.my.cloud.repositories.tariff.TariffCancelRepositoryImpl
import games.my.cloud.feature_tariff.tv.BuyTariffTVFragment
import games.my.cloud.feature_tariff.tv.BuyTariffTVViewModel
import games.my.cloud.feature_tariff.tv.TariffTVFragment
import games.my.cloud.feature_tariff.tv.TariffTVViewModel
import androidx.lifecycle.createSavedStateHandle
import games.my.cloud.repositories.payments.PaymentsRepositoryImpl
import games.my.cloud.feature_auth.tv.AuthTVFragment
import games.my.cloud.feature_auth.tv.AuthTVViewModel
import games.my.cloud.feature_settings.logout.LogoutTVFragment
import games.my.cloud.feature_settings.notifications.NotificationsSettingsFragment
import games.my.cloud.feature_settings.payment_picker.PaymentPickerFragment
import games.my.cloud.feature_settings.payment_picker.PaymentPickerViewModel
import games.my.cloud.feature_settings.payments.SettingsPaymentsDetailsFragment
import games.my.cloud.feature_settings.payments.SettingsPaymentsFragment
import games.my.cloud.feature_settings.payments.SettingsPaymentsViewModel
import games.my.cloud.feature_settings.sessions.SettingsSessionsFragment
import games.my.cloud.feature_settings.sessions.SettingsSessionsViewModel
import games.my.cloud.repositories.game_sessions.GameSessionsRepositoryImpl
import repository.OnboardingRepository
import session.SessionRepository

/**
 * The component of the screens, over the app's component: it sets the injected fields of the
 * app's activities and fragments, and builds the view models that take what the app provides.
 */
class AppSubComponent(@JvmField val appComponent: AppComponent) : LibraryFragmentInjector {

    /**
     * Matches target by runtime type. A target whose type has no branch passes through with no
     * error and nothing set, so a new screen must be listed here before its injected fields are
     * set.
     */
    fun inject(target: Any) {
        // when takes the first branch whose is-check passes, so if one listed class extends
        // another, the one listed first wins for both.
        when (target) {
            is CommonSuccessFragment -> target.navigation = appComponent.navigation
            is DeviceWarningFragment -> target.navigation = appComponent.navigation
            is PopUpFragment -> target.screenHandler = appComponent.navigation
            is RootActivity -> {
                // RootActivity is the one target that also gets repositories; the three
                // provider-backed ones come from get() at the moment of injection.
                target.navigation = appComponent.navigation
                target.authRepository = appComponent.authRepositoryProvider.get()
                target.userRepository = appComponent.userRepositoryProvider.get()
                target.intentRepository = appComponent.intentRepositoryProvider.get()
                // The feedback repository is built through the component's companion function with
                // this component passed in, not taken from a provider; EvaluateViewModel and
                // ReasonViewModel each get theirs through their own call to it.
                target.feedbackRepository = AppComponent.createFeedbackRepository(appComponent)
            }
            is SplashFragment -> target.navigation = appComponent.navigation
            is OnboardingFragment -> target.navigation = appComponent.navigation
            is OnboardingTVFragment -> target.navigation = appComponent.navigation
            is LibraryFragment -> target.navigation = appComponent.navigation
            is SettingsMainFragment -> target.navigation = appComponent.navigation
            is OfferwallFragment -> target.navigation = appComponent.navigation
            is ProfileFragment -> target.navigation = appComponent.navigation
            is EvaluateFragment -> target.navigation = appComponent.navigation
            is ReasonFragment -> target.navigation = appComponent.navigation
            is FeedbackOtherFragment -> target.navigation = appComponent.navigation
            is FeedbackSuccessFragment -> target.navigation = appComponent.navigation
            is GameCardFragment -> target.navigation = appComponent.navigation
            is LogoutDialogFragment -> target.navigation = appComponent.navigation
            is PromocodeFragment -> target.navigation = appComponent.navigation
            is HelpFragment -> target.navigation = appComponent.navigation
            is LibraryCategoryFragment -> target.navigation = appComponent.navigation
            is LibraryQualityFragment -> target.navigation = appComponent.navigation
            is DiscountFragment -> target.navigation = appComponent.navigation
            is LibraryUpdateFragment -> target.navigation = appComponent.navigation
            is RegisterFragment -> target.navigation = appComponent.navigation
            is RegisterTVFragment -> target.navigation = appComponent.navigation
            is FilterFragment -> target.navigation = appComponent.navigation
            is TariffPickerFragment -> target.navigation = appComponent.navigation
            is TariffTypePickerFragment -> target.navigation = appComponent.navigation
            is BuyOnWebFragment -> target.navigation = appComponent.navigation
            is TariffBuyFragment -> target.navigation = appComponent.navigation
            is TariffCurrentFragment -> target.navigation = appComponent.navigation
            is PlanCancelMainFragment -> target.navigation = appComponent.navigation
            is PlanCancelMoneyFragment -> target.navigation = appComponent.navigation
            is PlanCancelOtherFragment -> target.navigation = appComponent.navigation
            is PlanCancelFinalFragment -> target.navigation = appComponent.navigation
            is TariffTVFragment -> target.navigation = appComponent.navigation
            is BuyTariffTVFragment -> target.navigation = appComponent.navigation
            is GameLaunchersFragment -> target.navigation = appComponent.navigation
            is OnlyMailFragment -> target.router = appComponent.navigation
            is OverlimitsFragment -> target.navigation = appComponent.navigation
            is OverlimitsTVFragment -> target.navigation = appComponent.navigation
            is GameQueueFragment -> target.navigation = appComponent.navigation
            is RewardAskFragment -> target.navigation = appComponent.navigation
            is RewardFailFragment -> target.navigation = appComponent.navigation
            is RewardSuccessFragment -> target.navigation = appComponent.navigation
            is AuthTVFragment -> target.navigation = appComponent.navigation
            is SettingsSessionsFragment -> target.navigation = appComponent.navigation
            is SettingsPaymentsFragment -> target.navigation = appComponent.navigation
            is SettingsPaymentsDetailsFragment -> target.navigation = appComponent.navigation
            is PaymentPickerFragment -> target.navigation = appComponent.navigation
            is NotificationsSettingsFragment -> target.navigation = appComponent.navigation
            is LogoutTVFragment -> target.navigation = appComponent.navigation
            is BackToHourFragment -> target.navigation = appComponent.navigation
            is PromocodeTVFragment -> target.navigation = appComponent.navigation
        }
    }

    /**
     * Constructs a new TariffCancelRepositoryImpl at each call from the API client and auth
     * providers. For example, creating PlanCancelMoneyViewModel and then PlanCancelFinalViewModel
     * calls this twice and yields two separate repositories.
     */
    private fun createTariffCancelRepository() =
        TariffCancelRepositoryImpl(appComponent.apiClientProvider.get(), appComponent.authRepositoryProvider.get())

    /** The library's Hilt base injects it through its component, which this is. */
    override fun injectFragment(fragment: LibraryFragment) = inject(fragment)

    /**
     * Constructs a new PaymentsRepositoryImpl at each call for the settings payments and payment
     * picker view models. LibraryViewModel builds the same class inline from the same two
     * arguments instead of calling this.
     */
    private fun paymentsRepository() =
        PaymentsRepositoryImpl(appComponent.apiClientProvider.get(), appComponent.authRepositoryProvider.get())

    /**
     * Builds the app's view models with what they take; any other view model is left to
     * [delegate].
     */
    fun viewModelFactory(delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        object : ViewModelProvider.Factory {
            // The when below matches by exact class equality, so a subclass of a listed view model
            // falls through to delegate. Besides TypeViewModel, extras are only passed on to
            // delegate, and an unlisted class returns straight from the else branch without
            // reaching the cast at the end.
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                // This is read again on every create; appComponent.module.a is the argument every
                // OnboardingRepository and SessionRepository built below is constructed with.
                val context = appComponent.module.a
                // The value is typed as the base ViewModel so each branch can yield its own class;
                // the single cast back to T comes after the when.
                val viewModel: ViewModel = when (modelClass) {
                    // Each view model here that needs an OnboardingRepository gets one from its
                    // own constructor call, so the DeviceWarning, Splash, Onboarding and
                    // OnboardingTV view models never share an instance.
                    DeviceWarningViewModel::class.java -> DeviceWarningViewModel(OnboardingRepository(context))
                    // Takes only the tariff repository; RootActivity's other repositories are set
                    // on the activity itself in inject.
                    RootViewModel::class.java -> RootViewModel(appComponent.tariffRepositoryProvider.get())
                    SplashViewModel::class.java -> SplashViewModel(
                        appComponent.apiClientProvider.get(),
                        OnboardingRepository(context),
                        appComponent.authRepositoryProvider.get(),
                        appComponent.userRepositoryProvider.get(),
                    )
                    // The phone onboarding also takes the resources provider, while its TV
                    // counterpart on the next branch takes the onboarding repository alone.
                    OnboardingViewModel::class.java ->
                        OnboardingViewModel(appComponent.resourcesProvider.get(), OnboardingRepository(context))
                    OnboardingTVViewModel::class.java -> OnboardingTVViewModel(OnboardingRepository(context))
                    // The widest view model here, taking ten arguments whose order must match its
                    // constructor. Its SessionRepository and PaymentsRepositoryImpl are
                    // constructed just for it, and the offerwall repository comes from a create
                    // call made at this build.
                    LibraryViewModel::class.java -> LibraryViewModel(
                        appComponent.createGamesRepository(),
                        appComponent.userRepositoryProvider.get(),
                        appComponent.authRepositoryProvider.get(),
                        appComponent.tariffRepositoryProvider.get(),
                        appComponent.broadcastRepositoryProvider.get(),
                        SessionRepository(context),
                        appComponent.intentRepositoryProvider.get(),
                        appComponent.offerwallRepositoryFactoryProvider.get().create(),
                        appComponent.resourcesProvider.get(),
                        PaymentsRepositoryImpl(appComponent.apiClientProvider.get(), appComponent.authRepositoryProvider.get()),
                    )
                    // Both this and OfferwallViewModel below make their own create call on the
                    // offerwall factory and their own createOfferwallTaskRepository call, so
                    // neither hands anything to the other.
                    SettingsMainViewModel::class.java -> SettingsMainViewModel(
                        appComponent.userRepositoryProvider.get(),
                        appComponent.tariffRepositoryProvider.get(),
                        appComponent.offerwallRepositoryFactoryProvider.get().create(),
                        appComponent.resourcesProvider.get(),
                        appComponent.createOfferwallTaskRepository(),
                    )
                    ProfileViewModel::class.java -> ProfileViewModel(appComponent.userRepositoryProvider.get())
                    OfferwallViewModel::class.java -> OfferwallViewModel(
                        appComponent.offerwallRepositoryFactoryProvider.get().create(),
                        appComponent.createOfferwallTaskRepository(),
                    )
                    // EvaluateViewModel also gets a SessionRepository constructed for it alone,
                    // next to the feedback repository.
                    EvaluateViewModel::class.java ->
                        EvaluateViewModel(AppComponent.createFeedbackRepository(appComponent), SessionRepository(context))
                    ReasonViewModel::class.java ->
                        ReasonViewModel(AppComponent.createFeedbackRepository(appComponent), appComponent.resourcesProvider.get())
                    // The game card and launchers view models each call
                    // AppComponent.createLaunchersRepository with this component. The card adds
                    // the games, auth and user repositories, and the launchers add the games DAO
                    // from its provider.
                    GameCardViewModel::class.java -> GameCardViewModel(
                        appComponent.createGamesRepository(),
                        AppComponent.createLaunchersRepository(appComponent),
                        appComponent.authRepositoryProvider.get(),
                        appComponent.userRepositoryProvider.get(),
                    )
                    GameLaunchersViewModel::class.java -> GameLaunchersViewModel(
                        AppComponent.createLaunchersRepository(appComponent),
                        appComponent.gamesDaoProvider.get(),
                    )
                    // The phone and TV overlimits view models are built from the same tariff and
                    // resources pair.
                    OverlimitsViewModel::class.java ->
                        OverlimitsViewModel(appComponent.tariffRepositoryProvider.get(), appComponent.resourcesProvider.get())
                    OverlimitsTVViewModel::class.java ->
                        OverlimitsTVViewModel(appComponent.tariffRepositoryProvider.get(), appComponent.resourcesProvider.get())
                    GameQueueViewModel::class.java ->
                        GameQueueViewModel(appComponent.createGamesRepository(), appComponent.userRepositoryProvider.get())
                    RewardSharedViewModel::class.java ->
                        RewardSharedViewModel(appComponent.createGamesRepository(), appComponent.resourcesProvider.get())
                    LogoutViewModel::class.java -> LogoutViewModel(appComponent.authRepositoryProvider.get())
                    // The promocode view model needs tariffs and resources, while its TV
                    // counterpart on the next branch takes tariffs with the auth and user
                    // repositories instead.
                    PromocodeViewModel::class.java -> PromocodeViewModel(
                        appComponent.tariffRepositoryProvider.get(),
                        appComponent.resourcesProvider.get(),
                    )
                    PromocodeTVViewModel::class.java -> PromocodeTVViewModel(
                        appComponent.tariffRepositoryProvider.get(),
                        appComponent.authRepositoryProvider.get(),
                        appComponent.userRepositoryProvider.get(),
                    )
                    LibraryCategoryViewModel::class.java -> LibraryCategoryViewModel(
                        appComponent.createGamesRepository(),
                        appComponent.tariffRepositoryProvider.get(),
                        appComponent.resourcesProvider.get(),
                    )
                    LibraryQualityViewModel::class.java -> LibraryQualityViewModel(
                        appComponent.userRepositoryProvider.get(),
                        appComponent.tariffRepositoryProvider.get(),
                    )
                    DiscountViewModel::class.java -> DiscountViewModel(appComponent.userRepositoryProvider.get())
                    RegisterViewModel::class.java ->
                        RegisterViewModel(appComponent.apiClientProvider.get(), appComponent.userRepositoryProvider.get())
                    FilterViewModel::class.java -> FilterViewModel(
                        appComponent.authRepositoryProvider.get(),
                        appComponent.createGamesRepository(),
                        appComponent.tariffRepositoryProvider.get(),
                        appComponent.userRepositoryProvider.get(),
                        appComponent.resourcesProvider.get(),
                    )
                    TariffPickerViewModel::class.java -> TariffPickerViewModel(
                        appComponent.apiClientProvider.get(),
                        appComponent.authRepositoryProvider.get(),
                        appComponent.tariffRepositoryProvider.get(),
                        appComponent.resourcesProvider.get(),
                    )
                    // createSavedStateHandle reads the owner entries that a ViewModelProvider
                    // fills into extras for an activity or fragment. Created without them, it
                    // throws instead of returning a handle.
                    TypeViewModel::class.java -> TypeViewModel(extras.createSavedStateHandle())
                    // BuyOnWebViewModel and BuyTariffTVViewModel are built from the same API
                    // client and auth pair.
                    BuyOnWebViewModel::class.java ->
                        BuyOnWebViewModel(appComponent.apiClientProvider.get(), appComponent.authRepositoryProvider.get())
                    // TariffCurrentViewModel and TariffTVViewModel take the same three providers
                    // in the same order.
                    TariffCurrentViewModel::class.java -> TariffCurrentViewModel(
                        appComponent.apiClientProvider.get(),
                        appComponent.authRepositoryProvider.get(),
                        appComponent.resourcesProvider.get(),
                    )
                    // The main cancel step needs only resources, while the final and money steps
                    // each call createTariffCancelRepository and so each get a new repository.
                    PlanCancelMainViewModel::class.java -> PlanCancelMainViewModel(appComponent.resourcesProvider.get())
                    PlanCancelFinalViewModel::class.java -> PlanCancelFinalViewModel(createTariffCancelRepository())
                    PlanCancelMoneyViewModel::class.java ->
                        PlanCancelMoneyViewModel(appComponent.userRepositoryProvider.get(), createTariffCancelRepository())
                    // The other-reason step takes only the user repository and builds no
                    // tariff-cancel repository.
                    PlanCancelOtherViewModel::class.java -> PlanCancelOtherViewModel(appComponent.userRepositoryProvider.get())
                    TariffTVViewModel::class.java -> TariffTVViewModel(
                        appComponent.apiClientProvider.get(),
                        appComponent.authRepositoryProvider.get(),
                        appComponent.resourcesProvider.get(),
                    )
                    BuyTariffTVViewModel::class.java ->
                        BuyTariffTVViewModel(appComponent.apiClientProvider.get(), appComponent.authRepositoryProvider.get())
                    AuthTVViewModel::class.java ->
                        AuthTVViewModel(appComponent.authRepositoryProvider.get(), appComponent.userRepositoryProvider.get())
                    // A GameSessionsRepositoryImpl is constructed inline for each
                    // SettingsSessionsViewModel from the API client and auth providers.
                    SettingsSessionsViewModel::class.java -> SettingsSessionsViewModel(
                        GameSessionsRepositoryImpl(appComponent.apiClientProvider.get(), appComponent.authRepositoryProvider.get()),
                        appComponent.resourcesProvider.get(),
                    )
                    // Both payment view models call paymentsRepository(), so each gets its own new
                    // instance alongside resources.
                    SettingsPaymentsViewModel::class.java ->
                        SettingsPaymentsViewModel(paymentsRepository(), appComponent.resourcesProvider.get())
                    PaymentPickerViewModel::class.java ->
                        PaymentPickerViewModel(paymentsRepository(), appComponent.resourcesProvider.get())
                    else -> return delegate.create(modelClass, extras)
                }
                // The cast holds because each branch builds exactly the class it matched.
                // Class.cast returns null only for a null argument, and viewModel has a non-null
                // type, so the !! does not throw here.
                return modelClass.cast(viewModel)!!
            }
        }
}
