/*
 * Shows a paged search for people and lets the user pick one, who is returned to the activity as a
 * result. Query text is debounced and passed through QueryUpdater, which clears the list and
 * resets the PaginationHelper. The helper then calls reload or loadNext here, and onNewData
 * subscribes a PageLoadHandler that appends each page. The filters live in searchParams. They are
 * edited in a bottom sheet opened by openSearchParams, and changes travel over RxBus.
 * Subscriptions that live as long as the fragment go into disposables, while those tied to the
 * view go into viewDisposables.
 */
package com.vk.search.restore

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import anim.FadeInListener
import anim.FadeOutListener
import anim.ViewFadeHelper
import app.core.SuperappUtils
import com.vk.auth.SwitchingAcceptConsumerWithTarget
import com.vk.auth.SwitchingApplyFunction
import com.vk.auth.enterphone.SwitchingViewConsumer
import com.vk.auth.main.SwitchingTargetConsumer
import com.vk.auth.SwitchingAcceptConsumer
import com.vk.core.util.KeyboardUtils
import com.vk.core.util.Screen
import com.vk.internal.core.ui.search.BaseVkSearchView
import com.vk.lists.AbstractPaginatedView
import com.vk.lists.PaginationHelper
import com.vk.lists.PaginationUtils
import com.vk.lists.RecyclerPaginatedView
import com.vk.search.SearchParamsBottomSheet
import com.vk.search.SearchParamsChangedEvent
import com.vk.search.models.VkPeopleSearchParams
import com.vk.search.view.VkPeopleSearchParamsView
import com.vk.superapp.api.VkRelation
import com.vk.superapp.api.dto.identity.WebCity
import com.vk.superapp.api.dto.user.WebUserShortInfo
import com.vk.superapp.core.api.models.VkGender
import com.vk.superapp.core.utils.WebLogger
import effects.ViewEffects
import games.my.cloud.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import paging.PagedList
import predicates.SwitchingPredicate
import rx.RxBus
import views.ViewFinder

class VkRestoreSearchFragment : Fragment(), PaginationHelper.PagedDataProviderWithOffset<PagedList<WebUserShortInfo>> {

    companion object {
        /**
         * The keyboard is hidden and focus cleared before the sheet opens. The sheet works on a
         * separate instance filled by copyFrom instead of on searchParams itself. paramsView is
         * kept so that onActivityResult can send a picked city to the sheet.
         */
        internal fun openSearchParams(fragment: VkRestoreSearchFragment) {
            fragment.searchView?.let {
                val editView = it.editView
                KeyboardUtils.hideKeyboard(editView)
                editView.clearFocus()
            }

            val params = VkPeopleSearchParams().apply {
                copyFrom(fragment.searchParams)
            }

            val paramsView = VkPeopleSearchParamsView(params, fragment)
            val f = SearchParamsBottomSheet(paramsView, fragment.requireActivity())

            f.sheet.show(fragment.childFragmentManager, null)

            fragment.paramsView = paramsView
        }
    }

    /**
     * Set to null in onDestroyView, so calls made through it after that do nothing.
     */
    private var searchView: BaseVkSearchView? = null
    internal var paginatedView: RecyclerPaginatedView? = null
    private var bottomContainer: View? = null
    private var subtitleView: TextView? = null
    /**
     * Holds the show and hide animators of the bottom container. switchSubtitleMode uses them so
     * that only one fade runs at a time.
     */
    private var fadeHelper: ViewFadeHelper? = null

    /**
     * Assigned in onCreateView. QueryUpdater and PageLoadHandler use it, so they may only run once
     * the view exists.
     */
    internal lateinit var adapter: UserSearchAdapter

    internal var paginationHelper: PaginationHelper? = null
    /**
     * Points to the newest page subscription, which QueryUpdater disposes when the query changes.
     */
    internal var loadingObserver: Disposable? = null

    internal var query: String = ""
    /**
     * Taken from the fragment arguments in onCreate, and empty when none is given. Every
     * searchUsers call sends it.
     */
    private lateinit var accessToken: String

    private var paramsView: VkPeopleSearchParamsView? = null
    internal val searchParams = VkPeopleSearchParams()

    /**
     * disposables are disposed for good in onDestroy. viewDisposables are only cleared in
     * onDestroyView, so they can be filled again when a new view is created.
     */
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
    private val viewDisposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * A reload is a load from offset 0.
     */
    override fun reload(helper: PaginationHelper): Observable<PagedList<WebUserShortInfo>> {
        return loadNext(0, helper)
    }

    /**
     * The page size comes from the helper state, which onCreateView configures as 30. A gender or
     * relationship id that matches no enum value falls back to UNDEFINED or NONE.
     */
    override fun loadNext(offset: Int, helper: PaginationHelper): Observable<PagedList<WebUserShortInfo>> {
        val api = SuperappUtils.superappApi.users
        val genderId = searchParams.genderId

        return api.searchUsers(
            accessToken,
            query,
            helper.state.pageConfig.pageSize(),
            offset,
            searchParams.cityId,
            VkGender.values().find { it.id == genderId } ?: VkGender.UNDEFINED,
            searchParams.ageFrom,
            searchParams.ageTo,
            VkRelation.values().find { it.id == searchParams.relationship.id } ?: VkRelation.NONE,
        )
    }

    override fun onNewData(
        observable: Observable<PagedList<WebUserShortInfo>>,
        isReload: Boolean,
        helper: PaginationHelper
    ) {
        // Every call replaces loadingObserver. The subscription is also added to disposables, so
        // destroying the fragment cancels a request that is still running. isReload becomes
        // PageLoadHandler's scrollToTop, so a fresh result list starts at its top.
        loadingObserver = observable.subscribe(
            SwitchingAcceptConsumer(2, PageLoadHandler(isReload, this, helper) as (Any) -> Unit),
            SwitchingAcceptConsumerWithTarget(ErrorLogger(WebLogger), 0)
        ).also { disposables.add(it) }
    }

    /**
     * hideSubtitle fades the bottom parameters container out. Otherwise the container shows
     * subtitleText and fades in. The list padding changes along with it.
     */
    internal fun switchSubtitleMode(subtitleText: String?, hideSubtitle: Boolean) {
        if (hideSubtitle) {
            // Fade the bottom parameters container out unless it is already fading out
            val helper = fadeHelper
            // The fade-out is skipped when one is already running. A running fade-in is cancelled
            // first so that the two animators do not fight over alpha.
            if (helper != null && helper.hideAnimator == null) {
                val container = helper.viewRef.get()
                if (container != null) {
                    helper.showAnimator?.let {
                        it.cancel()
                        helper.showAnimator = null
                    }
                    val animator = ObjectAnimator.ofFloat(container, View.ALPHA, 0f).setDuration(200L)
                    helper.hideAnimator = animator
                    animator.addListener(FadeOutListener(helper, container))
                    animator.start()
                }
            }
            // While the container is hidden, the list keeps 8dp of padding at top and bottom.
            paginatedView?.recyclerView?.setPadding(0, Screen.dp(8f), 0, Screen.dp(8f))
        } else {
            subtitleView?.setText(subtitleText)
            // Fade the bottom parameters container in unless it is already fading in
            val helper = fadeHelper
            if (helper != null && helper.showAnimator == null) {
                val container = helper.viewRef.get()
                if (container != null) {
                    helper.hideAnimator?.let {
                        it.cancel()
                        helper.hideAnimator = null
                    }
                    // A container that was hidden starts from alpha 0, so the 150 ms fade rises
                    // from transparent instead of jumping to the alpha it last had.
                    if (container.visibility == View.GONE || container.visibility == View.INVISIBLE) {
                        container.alpha = 0f
                    }
                    container.visibility = View.VISIBLE
                    val animator = ObjectAnimator.ofFloat(container, View.ALPHA, 1f).setDuration(150L)
                    helper.showAnimator = animator
                    animator.addListener(FadeInListener(helper))
                    animator.start()
                }
            }
            // While the container is shown, the list gets 64dp of bottom padding instead of 8dp.
            paginatedView?.recyclerView?.setPadding(0, Screen.dp(8), 0, Screen.dp(64))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A result that arrives when no parameters sheet has been opened is ignored. A missing
        // "city" extra is passed on as null.
        paramsView?.let {
            // 747: city picked from the search parameters screen
            if (requestCode == 747 && resultCode == Activity.RESULT_OK) {
                it.setSelectedCity(data?.getParcelableExtra<WebCity>("city"))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        accessToken = arguments?.getString("accessToken", "") ?: ""

        // This bus subscription lives as long as the fragment, not its view, so it is added to
        // disposables.
        disposables.add(RxBus.instance.events()
                .filter(SwitchingPredicate(1))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SwitchingTargetConsumer(this, 8))
        )

        // The callback is registered with the fragment as lifecycle owner, so it only handles back
        // presses while the fragment is started.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {

            override fun handleOnBackPressed() {
                // When filters are set, the first back press only resets them and posts the
                // change. It also clears the query if there is one, and it does not leave the
                // screen.
                if (!searchParams.isDefault()) {
                    searchParams.reset()
                    if (searchView?.getQuery().isNullOrEmpty()) {
                        RxBus.instance.post(SearchParamsChangedEvent(searchParams, true))
                    } else {
                        searchView?.setQuery("")
                        RxBus.instance.post(SearchParamsChangedEvent(searchParams, false))
                    }

                    return
                }

                // With no filters and no query, the callback disables itself before calling
                // onBackPressed. Otherwise the dispatcher would send the press straight back to
                // this callback. With a query present, back only clears the query.
                if (searchView?.getQuery().isNullOrEmpty()) {
                    isEnabled = false
                    requireActivity().onBackPressed()
                } else {
                    searchView?.setQuery("")
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.vk_recover_search, container, false)

        // The layout must contain rv_search, because the next line dereferences the result without
        // a null check.
        paginatedView = ViewFinder.find(view, R.id.rv_search, null) as RecyclerPaginatedView?
        val recyclerPaginatedView = paginatedView!!
        recyclerPaginatedView.apply {
            setLayoutManagerFromBuilder(AbstractPaginatedView.LayoutManagerBuilder(this))
            // Picking a user ends the activity with RESULT_OK and puts the user into the "user"
            // extra.
            setAdapter(
                UserSearchAdapter { user ->
                    requireActivity().run {
                        setResult(Activity.RESULT_OK, Intent().putExtra("user", user))
                        finish()
                    }
                }.also { this@VkRestoreSearchFragment.adapter = it }
            )
            recyclerView.setPadding(0, Screen.dp(8f), 0, Screen.dp(8f))
            // With clipToPadding off, rows scroll through the padding area instead of being
            // clipped at it.
            recyclerView?.setClipToPadding(false)
            recyclerView?.addOnScrollListener(ScreenEvent())
        }

        // Pages hold 30 users, and the helper debounces loads by 300 ms.
        val builder = PaginationHelper.Builder(this)
        builder.pageSize = 30
        builder.debounce = 300L
        paginationHelper = PaginationUtils.build(builder, recyclerPaginatedView)

        searchView = ViewFinder.find(view, R.id.search, null) as BaseVkSearchView?
        searchView!!.apply {
            // Query changes are debounced by 200 ms and handled on the main thread, because
            // QueryUpdater touches the adapter.
            viewDisposables.add(observeQueryChanges(200L, true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(SwitchingApplyFunction(1, SearchIdMapper as (Any) -> Any))
                    .subscribe(SwitchingAcceptConsumerWithTarget(QueryUpdater(this@VkRestoreSearchFragment), 5))
            )

            setVoiceInputEnabled(true)

            setSecondaryActionListener(FilterClickAction(this@VkRestoreSearchFragment))
            secondaryActionIcon.apply {
                setImageResource(R.drawable.vk_icon_filter_24)
                contentDescription = context.getString(R.string.vk_talkback_ic_search_params)

                ViewEffects.addPressEffect(this)
            }

            // The right padding of 128dp keeps the typed text clear of the area the secondary
            // action uses.
            editView.setPadding(editView.paddingLeft, editView.paddingTop, Screen.dp(128), editView.paddingBottom)
            // The filter icon shows a badge while any filter differs from the default.
            setSecondaryActionBadgeVisible(!searchParams.isDefault())

            KeyboardUtils.showKeyboard(editView)

            setOnBackClickListener(BackClickAction(this@VkRestoreSearchFragment))

            // These two bus subscriptions use the search view, so they go into viewDisposables and
            // end with it.
            viewDisposables.add(RxBus.instance.events()
                    .filter(SwitchingPredicate(1))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SwitchingViewConsumer(this, 8))
            )

            viewDisposables.add(RxBus.instance.events()
                    .filter(SwitchingPredicate(1))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SearchViewEventConsumer(this@VkRestoreSearchFragment, this))
            )
        }

        bottomContainer = ViewFinder.find(view, R.id.ll_bottom_parameters_container) {
            openSearchParams(this@VkRestoreSearchFragment)
        }

        // The close button resets all filters, posts the change, and hides the bottom container.
        ViewFinder.find(view, R.id.iv_close) {
            searchParams.reset()
            RxBus.instance.post(SearchParamsChangedEvent(searchParams, true))
            switchSubtitleMode(null, true)
        }

        subtitleView = ViewFinder.find(view, R.id.tv_subtitle, null) as TextView?

        bottomContainer?.isGone = true
        fadeHelper = ViewFadeHelper(bottomContainer)

        // The soft input mode is changed only when it is not already ADJUST_NOTHING, so the
        // keyboard opened above does not resize or pan the window.
        activity?.window?.takeIf { it.attributes.softInputMode != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING }?.apply {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }

        return view
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // clear keeps the composite usable, so a new view can add subscriptions to it again.
        viewDisposables.clear()
        searchView = null
        super.onDestroyView()
    }
}
