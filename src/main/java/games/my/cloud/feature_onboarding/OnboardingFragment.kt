/*
 * Hosts the onboarding pager: a ViewPager2 fed by the view model's page list, a tab indicator
 * bound to it, and one button. Button clicks go to the view model, which answers with events, and
 * handleEvents turns those events into a page advance or navigation to the library. Each page
 * change is written back into the view model, which also sets the button label, and the saved page
 * is restored when the view is recreated. navigation is lateinit, so it must be assigned before a
 * LibraryNavigationEvent arrives.
 */
package games.my.cloud.feature_onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import games.my.cloud.R
import games.my.cloud.base.BaseFragment
import games.my.cloud.base.Navigation2
import games.my.cloud.base.extentions.handleError
import games.my.cloud.feature_onboarding.adapters.OnboardingAboutItem
import games.my.cloud.feature_onboarding.adapters.OnboardingAdapter
import games.my.cloud.feature_onboarding.databinding.FragmentOnboardingBinding

internal class OnboardingFragment : BaseFragment<FragmentOnboardingBinding, OnboardingScreenEvent>() {

    override val viewModel: OnboardingViewModel by viewModels()
    private val adapter by lazy {
        OnboardingAdapter()
    }
    lateinit var navigation: Navigation2

    override val bindingInflater: (layoutInflater: LayoutInflater, viewGroup: ViewGroup?, attachToParent: Boolean) -> FragmentOnboardingBinding
        get() = FragmentOnboardingBinding::inflate

    override fun handleEvents(screenEvent: OnboardingScreenEvent) {
        when (val event = screenEvent as OnboardingScreenEvent) {
            is OnboardingScreenEvent.Error -> handleError(event.throwable, viewModel)
            is OnboardingScreenEvent.LoadingEvent -> {
                // Advances one page unless the pager is already on the last tab; with five tabs,
                // index 4 stays where it is.
                val index = binding!!.vpOnboarding.currentItem
                val lastIndex = binding!!.tlOnboarding.tabCount - 1
                if (index != lastIndex) binding!!.vpOnboarding.currentItem = index + 1
            }
            is OnboardingScreenEvent.LibraryNavigationEvent -> {
                navigation.navigate(R.id.action_onboardingFragment_to_libraryFragment)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding!!) {
            vpOnboarding.adapter = adapter
            // The tab configuration callback is empty, so the tabs carry no text and serve only as
            // page indicators.
            val tabLayoutMediator = TabLayoutMediator(tlOnboarding, vpOnboarding) { _, _ -> }
            tabLayoutMediator.attach()

            val pageDelta = 1
            val oldPage = viewModel.currentPage
            // First moves to a neighbouring page, 1 when the saved page is 0 and otherwise one
            // page back, so the later assignment of the saved page differs from the current item.
            vpOnboarding.currentItem = if (oldPage == 0) oldPage + pageDelta else oldPage - pageDelta

            // If the pager is already laid out, the saved page is set at once; otherwise a
            // one-shot listener sets it after the first layout.
            val scrollToCurrentPageOnViewInit = ViewCompat.isLaidOut(vpOnboarding) && !vpOnboarding.isLayoutRequested
            if (scrollToCurrentPageOnViewInit) {
                vpOnboarding.currentItem = viewModel.currentPage
            } else vpOnboarding.addOnLayoutChangeListener(LayoutChangeListener(binding!!, viewModel.currentPage))

            vpOnboarding.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    with(viewModel) {
                        currentPage = position
                        // The last page gets the OK label and every other page gets the next
                        // label; when the list is null, the last index is taken as 0.
                        val textRes = if (position == (pagesData.value?.lastIndex ?: 0)) R.string.action_ok else R.string.action_next
                        buttonTextData.value = resources.getString(textRes)
                        // The about page is rebound each time it becomes the selected page.
                        if (adapter.items[position] is OnboardingAboutItem) adapter.notifyItemChanged(position)
                    }
                }
            })
            // The button turns the page; on the last page it completes the onboarding and leaves for the library.
            actionNext.setOnClickListener { viewModel.onNextClicked() }
        }

        // The adapter holds no items until this observer delivers the list.
        viewModel.pages.observe(viewLifecycleOwner, { adapter.submitList(it) })
        viewModel.buttonText.observe(viewLifecycleOwner, { text: String? -> binding!!.actionNext.text = text })
    }

    /**
     * Removes itself on its first layout call, so the saved page is applied only once.
     */
    private class LayoutChangeListener(private val binding: FragmentOnboardingBinding, private val page: Int) : View.OnLayoutChangeListener {
        override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            binding.vpOnboarding.removeOnLayoutChangeListener(this)
            binding.vpOnboarding.currentItem = page
        }
    }
}
