/*
 * Runs the library screen: it fills a category grid and a broadcast list from the view model's
 * LiveData, sends button clicks back to the view model, and turns the LibraryEvent values the view
 * model emits into navigation, an in-app review, the discount banner or reloads. focusRequester is
 * shared by the Compose banner and the TV focus listener, so view focus and Compose focus stay in
 * step. onViewCreated first points D-pad down from the top-bar buttons at the first game card. A
 * later Login event points it at the banner instead.
 */
package games.my.cloud.feature_library

import android.Manifest
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.IdRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.play.core.review.ReviewManagerFactory
import com.ironsource.mediationsdk.IronSource
import databinding.LibraryBinding
import edgeeffect.ListEdgeEffectFactory
import games.my.cloud.R
import games.my.cloud.base.BuildConfig
import games.my.cloud.base.Navigation2
import games.my.cloud.base.extentions.columnCount
import games.my.cloud.base.extentions.setFocusable
import games.my.cloud.base.extentions.showError
import games.my.cloud.base.extentions.visibleIf
import games.my.cloud.base.ui.theme.CloudTheme as AppTheme
import games.my.cloud.feature_library.adapters.BroadcastAdapter
import games.my.cloud.feature_library.adapters.CategoryAdapter
import games.my.cloud.repositories.feedback.RepoGameStopInfo
import games.my.mrgs.notifications.MRGSNotificationCenter
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

class LibraryFragment : LibraryHiltFragment<LibraryBinding, LibraryEvent>() {
    /**
     * Scoped to this fragment by viewModels(), so it outlives view recreation and keeps loaded
     * categories across back-stack returns.
     */
    override val viewModel: LibraryViewModel by viewModels()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> LibraryBinding
        get() = LibraryBinding::inflate

    /**
     * Field-injected and lateinit, so reading it before injection throws; handleEvents and
     * onViewCreated both navigate through it.
     */
    @Inject
    internal lateinit var navigation: Navigation2

    private val categoryAdapter by lazy {
        // Card width: screen width minus outer margins and half-margin gaps between columns
        val margin = resources.getDimension(R.dimen.margin_view_screen)
        val columns = columnCount
        // Screen width comes from system metrics, not the fragment's own width. Example: 1920 px
        // wide, 4 columns, 16 px margin gives 16/2*3 + 32 = 56, then (1920 - 56) / 4 = 466 px,
        // with integer division.
        val width =
            (Resources.getSystem().displayMetrics.widthPixels - (margin / 2 * (columns - 1) + margin * 2).toInt()) / columns
        // The callbacks are, in order, category click, retry, a no-op and TV plans; the scope is
        // the fragment's, not the view's.
        CategoryAdapter(
            width,
            { viewModel.onCategoryClicked(it) },
            { viewModel.onRetry() },
            { },
            { viewModel.onTVPlansClicked() },
            lifecycleScope
        )
    }

    /**
     * Lazy like categoryAdapter: it is built on first use in onViewCreated. Its callbacks send
     * login clicks to the view model and drop a broadcast item.
     */
    private val broadcastAdapter by lazy {
        BroadcastAdapter({ viewModel.onLoginClicked() }, {
            viewModel.removeBroadcast(it)
        })
    }

    internal val focusRequester = FocusRequester()

    /**
     * Each LibraryEvent maps to exactly one action; the when has no else branch.
     */
    override fun handleEvents(screenEvent: LibraryEvent) {
        when (screenEvent) {
            is LibraryEvent.OnCategoryClicked -> navigation.navigate(R.id.action_libraryFragment_to_libraryCategoryFragment, bundle = bundleOf(
                "categoryType" to screenEvent.category))
            is LibraryEvent.Error -> {
                // Stops the pull-to-refresh spinner because the load failed; binding!! assumes the
                // view still exists when the event arrives.
                binding!!.swipeRefresh.isRefreshing = false
                showError(screenEvent.throwable, viewModel)
            }
            LibraryEvent.Reload -> {
                Timber.d("InAppReview flow has started")
                // Two async steps: requestReviewFlow fetches review info, and only on success is
                // the flow launched on the host activity.
                val manager = ReviewManagerFactory.create(requireContext())
                val request = manager.requestReviewFlow()
                request.addOnCompleteListener { task ->
                    val host = activity
                    // If the fragment has lost its activity by the time the task completes, no
                    // review is shown and notifyReviewShown is not called.
                    if (task.isSuccessful && host != null) {
                        val reviewInfo = task.result
                        manager.launchReviewFlow(host, reviewInfo).addOnCompleteListener { _ ->
                            Timber.d("InAppReview flow has finished")
                            // Runs when launchReviewFlow completes, whether or not a review dialog
                            // actually appeared.
                            viewModel.notifyReviewShown()
                        }
                    }
                }
            }
            LibraryEvent.Back -> navigation.navigate(R.id.action_global_AuthFragment)
            LibraryEvent.Dismiss -> navigation.navigate(R.id.action_libraryFragment_to_tariffTVFragment)
            LibraryEvent.Logout -> navigation.navigate(R.id.action_libraryFragment_to_logoutDialogFragment)
            LibraryEvent.Search -> navigation.navigate(R.id.action_libraryFragment_to_tariffPickerFragment)
            LibraryEvent.Refresh -> navigation.popBackStack()
            LibraryEvent.Login -> {
                // Safe calls make this a no-op in layouts without the banner view; otherwise the
                // banner gets content, becomes visible and takes D-pad down focus.
                binding!!.discountComposeView?.setContent {
                    DiscountBanner()
                }
                binding!!.discountComposeView?.isVisible = true
                setNextFocusIds(R.id.discountComposeView)
            }
            LibraryEvent.Retry -> {
                // Same loads as onViewCreated, except loadScreen runs here unconditionally.
                viewModel.loadScreen()
                viewModel.loadQuality()
                viewModel.loadBroadcasts()
                viewModel.getBanners(resources)
            }
            is LibraryEvent.TryGameNoAuth -> navigation.navigate(R.id.action_libraryFragment_to_gameCardFragment, bundle = bundleOf(
                "gameId" to screenEvent.gameId))
            LibraryEvent.Promocode -> {
                // The only action for this event is initialising rewarded-video ads with the
                // current activity.
                IronSource.init(activity, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.REWARDED_VIDEO)
            }
        }
    }

    @Composable
    internal fun DiscountBanner() {
        // Wraps the banner in the app theme and hands it the shared focusRequester so the TV focus
        // listener can drive it.
        AppTheme {
            DiscountBannerView(viewModel, focusRequester)
        }
    }

    /**
     * Sets the D-pad down target on the five top-bar buttons, and the right target on logout;
     * views missing from the layout are skipped.
     */
    private fun setNextFocusIds(@IdRes id: Int) {
        binding!!.searchBtn?.nextFocusDownId = id
        binding!!.profileBtn?.nextFocusDownId = id
        binding!!.backBtn?.nextFocusDownId = id
        binding!!.qualityBtn?.nextFocusDownId = id
        binding!!.logoutBtn?.nextFocusDownId = id
        binding!!.logoutBtn?.nextFocusRightId = id
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Asks only when notifications are off, and launches only on API 33+, where
        // POST_NOTIFICATIONS is a runtime permission; the result is ignored.
        if (!MRGSNotificationCenter.getInstance().areNotificationsEnabled(requireActivity())) {
            val requestPermissionLauncher =
                registerForActivityResult(
                    ActivityResultContracts.RequestPermission()
                ) { }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestPermissionLauncher.launch(
                    Manifest.permission.POST_NOTIFICATIONS
                )
            }
        }
        // The banner content is set at creation; its visibility is left to the layout until a
        // Login event.
        binding!!.discountComposeView?.setContent {
            DiscountBanner()
        }
        val manager = LibraryLayoutManager(requireContext())
        binding!!.recycler.run {
            layoutManager = manager
            adapter = categoryAdapter
            edgeEffectFactory = ListEdgeEffectFactory()
        }
        binding!!.broadcastRecycler.run {
            adapter = broadcastAdapter
        }
        // Categories replace the list; games only force a full redraw of the existing items.
        viewModel.categories.observe(viewLifecycleOwner) { categoryAdapter.submitList(it) }
        // Any state change just stops the refresh spinner.
        viewModel.state.observe(viewLifecycleOwner) { binding!!.swipeRefresh.isRefreshing = false }
        viewModel.games.observe(viewLifecycleOwner) { categoryAdapter.notifyDataSetChanged() }
        // Each onboarding emission scrolls the grid back to the top.
        viewModel.onboarding.observe(viewLifecycleOwner) { binding!!.recycler.scrollToPosition(0) }
        viewModel.feedbackData.observe(viewLifecycleOwner) { broadcastAdapter.submitList(it) }
        // Runs in the view's scope, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.shouldShowReview() }
        if (BuildConfig.IS_TV) {
            // On TV, a login reloads the whole screen.
            viewModel.onTvLogin.observe(viewLifecycleOwner) { viewModel.loadScreen() }
            binding!!.discountComposeView.onFocusChangeListener =
                View.OnFocusChangeListener { v, hasFocus ->
                    if (hasFocus) {
                        // Passes view focus into Compose: the requester captures focus and
                        // requests it, and releases it when the view loses focus.
                        focusRequester.captureFocus()
                        focusRequester.requestFocus()
                    } else {
                        focusRequester.freeFocus()
                    }
                }

        }
        // Loads categories only the first time; the other three loads run on every view creation.
        if (viewModel.categories.value == null) {
            viewModel.loadScreen()
        }
        binding!!.swipeRefresh.setOnRefreshListener { viewModel.loadScreen() }
        viewModel.loadQuality()
        viewModel.loadBroadcasts()
        viewModel.getBanners(resources)

        binding!!.qrCode?.setOnClickListener { viewModel.onTVPlansClicked() }
        // The QR code is shown only in SDK builds.
        binding!!.qrCode?.visibleIf(BuildConfig.IS_SDK)

        binding!!.loginBtn?.setOnClickListener { viewModel.onLoginClicked() }
        binding!!.plansBtn?.setOnClickListener { viewModel.onPlansClicked() }
        binding!!.searchBtn?.setOnClickListener { viewModel.onSearch() }
        binding!!.backBtn?.setOnClickListener { viewModel.onBack() }
        binding!!.profileBtn?.setOnClickListener { viewModel.onProfile() }
        // The quality button sends onPromocode, not a quality action.
        binding!!.qualityBtn?.setOnClickListener { viewModel.onPromocode() }
        binding!!.logoutBtn?.setOnClickListener { viewModel.onLogout() }
        // The app bar's search and quality buttons: the account SDK's merged ClickDispatcher(this, 2)
        // (search opens the filter) and FragmentClickDispatcher(this, 1)
        // (quality opens its dialog once the server load is known).
        binding!!.actionSearch?.setOnClickListener(com.vk.auth.fullscreenpassword.ClickDispatcher(this, 2))
        binding!!.quality?.setOnClickListener(com.vk.auth.fullscreenpassword.FragmentClickDispatcher(this, 1))
        // The TV top bar's promo code.
        binding!!.navPromocode?.setOnClickListener(PromocodeClickListener(this))

        if (!BuildConfig.IS_TV) {
            arguments?.apply {
                // Only outside TV builds, and only while evaluateTimer is true. The key is removed
                // before navigating so a recreated view does not open the evaluation screen again.
                if (containsKey("stopInfo") && viewModel.evaluateTimer.value == true) {
                    @Suppress("DEPRECATION") val info = requireArguments().getParcelable<RepoGameStopInfo>("stopInfo")!!
                    arguments?.remove("stopInfo")
                    navigation.navigate(R.id.action_libraryFragment_to_evaluateFragment, bundleOf("stopInfo" to info))
                }
            }
        }

        // Marks the top-bar buttons and the banner focusable for D-pad navigation.
        arrayOf(binding!!.profileBtn, binding!!.backBtn, binding!!.searchBtn,
            binding!!.logoutBtn, binding!!.qualityBtn, binding!!.discountComposeView)
            .setFocusable()

        // Initial focus goes to search. Down from the top bar and right from the banner both lead
        // to the first game card until a Login event retargets down to the banner.
        binding!!.searchBtn?.requestFocus()
        setNextFocusIds(R.id.gameFirstCard)
        binding!!.discountComposeView.nextFocusRightId = R.id.gameFirstCard
    }

}
