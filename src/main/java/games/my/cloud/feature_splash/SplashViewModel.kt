package games.my.cloud.feature_splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.Cfg
import games.my.cloud.repositories.auth.AuthRepository
import games.my.cloud.repositories.user.UserRepository
import remote.ApiClient
import repository.OnboardingRepository

/**
 * Asks the API whether the service is closed in the user's region; when it is not, the checks pick
 * the next screen: the onboarding on the first start, the discount offer when the logged-in user
 * has one (once: back from the offer, the splash goes on to the library), else the library.
 */
class SplashViewModel(
    private val apiClient: ApiClient,
    private val onboardingRepository: OnboardingRepository,
    private val authRepository: AuthRepository,
    private val userRepository: UserRepository,
) : BaseViewModel<PlanCancelScreenEvent>() {

    override val errorHandler: (Throwable) -> Unit = { sendEvent(PlanCancelScreenEvent.ShowDialog(it)) }

    private val restricted = MutableLiveData<Boolean>()

    /** No value until the API has answered; true keeps the user on the "not available" video. */
    val isRestricted: LiveData<Boolean> = restricted

    init {
        launch {
            val region = apiClient.checkRegion()
            Cfg.isRestrictedRegion = region.storeRestricted == true
            restricted.value = region.restricted == true
            if (restricted.value == false) sendEvent(PlanCancelScreenEvent.CheckRestrictions)
        }
    }

    private var discountOffered = false

    fun makeChecks() {
        launch {
            sendEvent(
                when {
                    !onboardingRepository.isOnboardingCompleted() -> PlanCancelScreenEvent.NavigateToOnboarding
                    !discountOffered && authRepository.isLoggedIn() && userRepository.getDiscountDetails() != null ->
                        PlanCancelScreenEvent.NavigateToDiscount.also { discountOffered = true }
                    else -> PlanCancelScreenEvent.NavigateToLibrary
                }
            )
        }
    }
}
