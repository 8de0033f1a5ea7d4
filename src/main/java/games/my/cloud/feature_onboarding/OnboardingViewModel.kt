/*
 * Holds the onboarding state that outlives the fragment: a fixed list of five pages, the button
 * label and the current page index. The fragment writes currentPage and the label on each page
 * change. onNextClicked reads currentPage to choose between asking the fragment to advance and
 * finishing the onboarding. Results reach the fragment only as OnboardingScreenEvent values.
 */
package games.my.cloud.feature_onboarding

import vk.FilterItem
import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import games.my.cloud.R
import games.my.cloud.base.BaseViewModel
import games.my.cloud.feature_onboarding.adapters.OnboardingAboutItem
import games.my.cloud.feature_onboarding.adapters.OnboardingEverywhereItem
import games.my.cloud.feature_onboarding.adapters.OnboardingGamesItem
import games.my.cloud.feature_onboarding.adapters.OnboardingSimpleItem
import repository.OnboardingRepository

internal class OnboardingViewModel(val resources: Resources, val onboardingRepository: OnboardingRepository) :
    BaseViewModel<OnboardingScreenEvent>() {

    /**
     * Every error passed to this handler becomes an Error event for the fragment.
     */
    override val errorHandler: (Throwable) -> Unit = { events.value = OnboardingScreenEvent.Error(it) }
    val buttonTextData = MutableLiveData<String>()
    val buttonText = buttonTextData as LiveData<String>
    val pagesData = MutableLiveData<List<FilterItem>>(
        listOf(
            OnboardingGamesItem,
            OnboardingAboutItem,
            OnboardingEverywhereItem(),
            OnboardingSimpleItem(
                R.string.onboarding_controllers_title,
                R.drawable.img_onboarding_controllers,
            ),
            OnboardingSimpleItem(
                R.string.onboarding_wifi_title,
                R.drawable.img_onboarding_wifi,
            ),
        ),
    )
    val pages = pagesData as LiveData<List<FilterItem>>
    /**
     * Set by the fragment's page callback; it survives view recreation and is used to restore the
     * pager.
     */
    var currentPage: Int = 0

    /**
     * Next: turns to the following page; on the last page the onboarding is recorded as completed
     * before the screen leaves for the library.
     */
    fun onNextClicked() {
        // With the five pages the last index is 4; if the list were null, the check would compare
        // against 0.
        if (currentPage == (pagesData.value?.size?.minus(1) ?: 0)) {
            onboardingRepository.completeOnboarding()
            sendEvent(OnboardingScreenEvent.LibraryNavigationEvent)
        } else {
            sendEvent(OnboardingScreenEvent.LoadingEvent)
        }
    }
}
