/*
 * Shows a screen where the user allows or denies a login request, identified by an integer code
 * taken from the fragment arguments. The presenter is built from that code and attached after
 * every view is bound in onViewCreated. It then drives the screen through the view callbacks:
 * loading shimmers, an error with retry, user and info content, and a final status panel. Clicks
 * on allow, deny, retry and the status button are all sent back to the presenter.
 */
package com.vk.auth.loginconfirmation

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.SuperappUtils
import com.vk.core.extensions.setTextOrGone
import com.vk.auth.base.BaseAuthFragment
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.ui.VkLoadingButton
import com.vk.core.extensions.colorFromAttr
import com.vk.core.extensions.getDrawableWithTint
import com.vk.core.extensions.gone
import com.vk.core.extensions.invisible
import com.vk.core.extensions.setVisible
import com.vk.core.extensions.visible
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.core.util.Screen
import com.vk.superapp.ui.shimmer.Shimmer
import com.vk.superapp.ui.shimmer.ShimmerFrameLayout
import games.my.cloud.R
import imageparams.ImageUtils
import images.ImageController
import java.util.ArrayList

/**
 * The base class keeps the presenter type generic, so each click handler casts it to
 * LoginConfirmationPresenter.
 */
internal class LoginConfirmationFragment : BaseAuthFragment<BaseAuthPresenter<*>>(), LoginConfirmationView {

    private lateinit var scrollView: NestedScrollView
    private lateinit var shadow: ImageView
    private lateinit var avatarController: ImageController
    private lateinit var usernameView: TextView
    private lateinit var userCityView: TextView
    private lateinit var allowButton: VkLoadingButton
    private lateinit var denyButton: VkLoadingButton
    private lateinit var infoRecycler: RecyclerView
    private lateinit var shimmer: ShimmerFrameLayout
    private lateinit var userShimmer: ShimmerFrameLayout
    private lateinit var userAvatarShimmer: View
    private lateinit var userNameShimmer: View
    private lateinit var errorRetryContainer: View
    private lateinit var statusContainer: ViewGroup
    private lateinit var statusIcon: ImageView
    private lateinit var statusTitle: TextView
    private lateinit var statusSubtitle: TextView
    private lateinit var statusButton: TextView

    /**
     * Belongs to the fragment rather than the view, so the same adapter and its items are attached
     * again when the view is recreated.
     */
    private val infoAdapter: InfoAdapter = InfoAdapter()

    override val eventScreen = com.vk.stat.sak.scheme.SchemeStatSak.EventScreen.NOWHERE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.vk_login_confirmation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        scrollView = view.findViewById(R.id.scroll_view)
        shadow = view.findViewById(R.id.shadow)
        val title = view.findViewById<TextView>(R.id.title)
        SuperappUtils.checkImageBridge()
        // The controller owns the avatar view, which is placed into the layout placeholder;
        // showUserInfo later loads the photo into it.
        avatarController = ImageController(requireContext()).also {
            view.findViewById<VKPlaceholderView>(R.id.user_avatar_placeholder).bindView(it.view)
        }
        shimmer = view.findViewById(R.id.shimmer_container)
        // Starts idle in the light theme with a colour shimmer: a faint highlighted base at 0.08
        // alpha, swept by the hover colour at 0.2 alpha, over a fixed 360 dp band.
        userShimmer = view.findViewById<ShimmerFrameLayout>(R.id.user_shimmer_container).apply {
            hideShimmer()
            useDarkTheme = false
            invalidate()
            val shimmerContext = requireContext()
            val colorBuilder = Shimmer.ColorBuilder()
            colorBuilder.shimmer.alphaShimmer = false
            colorBuilder.setBaseColor(colorFromAttr(R.attr.vk_background_highlighted, shimmerContext))
            val builder = colorBuilder.setBaseAlpha(0.08f)
            builder.shimmer.highlightColor = colorFromAttr(R.attr.vk_background_hover, shimmerContext)
            setShimmer(builder.setHighlightAlpha(0.2f).setFixedWidth(Screen.dp(360)).build())
        }
        userAvatarShimmer = view.findViewById(R.id.user_avatar_shimmer)
        userNameShimmer = view.findViewById(R.id.username_shimmer)
        errorRetryContainer = view.findViewById(R.id.error_retry_container)
        view.findViewById<View>(R.id.error_retry).setOnClickListener {
            (presenter as LoginConfirmationPresenter).load()
        }
        usernameView = view.findViewById(R.id.username)
        userCityView = view.findViewById(R.id.user_city)
        infoRecycler = view.findViewById<RecyclerView>(R.id.info_recycler).apply {
            adapter = infoAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }
        allowButton = view.findViewById<VkLoadingButton>(R.id.allow).apply {
            setOnClickListener { (presenter as LoginConfirmationPresenter).allow() }
        }
        denyButton = view.findViewById<VkLoadingButton>(R.id.deny).apply {
            setOnClickListener { (presenter as LoginConfirmationPresenter).deny() }
        }
        statusContainer = view.findViewById(R.id.status_container)
        statusIcon = view.findViewById(R.id.status_icon)
        statusTitle = view.findViewById(R.id.status_title)
        statusSubtitle = view.findViewById(R.id.status_subtitle)
        statusButton = view.findViewById(R.id.status_button)
        // The shadow is shown only while the content is scrolled away from the top
        shadow.setVisible(scrollView.canScrollVertically(-1))
        // Checked again on every scroll, so the shadow follows the scroll position.
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            shadow.setVisible(scrollView.canScrollVertically(-1))
        })
        (presenter as LoginConfirmationPresenter).attachView(this)
    }

    /**
     * requireArguments throws if the fragment has no arguments, and getInt yields 0 when CODE is
     * missing.
     */
    override fun createPresenter(savedInstanceState: Bundle?): BaseAuthPresenter<*> {
        val code = requireArguments().getInt("CODE")
        return VkLoginConfirmationPresenter(requireContext(), code)
    }

    /**
     * Undoes showAllowLoading and showDenyLoading by stopping both spinners and enabling both
     * buttons again.
     */
    override fun resetButtons() {
        allowButton.setLoading(false)
        allowButton.isEnabled = true
        denyButton.setLoading(false)
        denyButton.isEnabled = true
    }

    override fun setButtonsEnabled(enabled: Boolean) {
        allowButton.isEnabled = enabled
        denyButton.isEnabled = enabled
    }

    /**
     * Leaves the loading or error state by stopping and hiding both shimmers. Clearing before
     * addAll keeps old rows from piling up on a reload. notifyDataSetChanged redraws every row,
     * since no diff is computed.
     */
    override fun showInfo(items: ArrayList<LoginConfirmationInfoItem>) {
        shimmer.hideShimmer()
        shimmer.gone()
        userShimmer.hideShimmer()
        userShimmer.also {
            it.useDarkTheme = false
            it.invalidate()
        }.gone()
        errorRetryContainer.gone()
        infoRecycler.visible()
        infoAdapter.items.clear()
        infoAdapter.items.addAll(items)
        infoAdapter.notifyDataSetChanged()
        allowButton.visible()
        denyButton.visible()
    }

    /**
     * Counterpart of showStatus: brings back the scroll content and buttons and hides the status
     * panel.
     */
    override fun showContent() {
        scrollView.visible()
        allowButton.visible()
        denyButton.visible()
        statusContainer.gone()
    }

    /**
     * The user block uses the dark theme here, and its placeholders are tinted with the page
     * background rather than the highlighted colour used by showError. The buttons are gone, so
     * they take no space until showInfo shows them.
     */
    override fun showLoading() {
        shimmer.startShimmer()
        shimmer.visible()
        userShimmer.also {
            it.useDarkTheme = true
            it.startShimmer()
        }.visible()
        val shimmerColor = ColorStateList.valueOf(colorFromAttr(R.attr.vk_background_page, requireContext()))
        userAvatarShimmer.backgroundTintList = shimmerColor
        userNameShimmer.backgroundTintList = shimmerColor
        errorRetryContainer.gone()
        infoRecycler.gone()
        allowButton.gone()
        denyButton.gone()
    }

    /**
     * Only the allow button spins, but both are disabled, so a second choice cannot be sent while
     * the first is pending.
     */
    override fun showAllowLoading() {
        allowButton.setLoading(true)
        allowButton.isEnabled = false
        denyButton.isEnabled = false
    }

    /**
     * Mirror of showAllowLoading for the deny button.
     */
    override fun showDenyLoading() {
        denyButton.setLoading(true)
        allowButton.isEnabled = false
        denyButton.isEnabled = false
    }

    /**
     * Stops the animations but keeps the user block visible as static placeholders, next to the
     * retry container. The buttons become invisible rather than gone, so they keep their space in
     * the layout.
     */
    override fun showError() {
        shimmer.hideShimmer()
        shimmer.gone()
        userShimmer.hideShimmer()
        userShimmer.also {
            it.useDarkTheme = false
            it.invalidate()
        }.visible()
        val shimmerColor = ColorStateList.valueOf(colorFromAttr(R.attr.vk_background_highlighted, requireContext()))
        userAvatarShimmer.backgroundTintList = shimmerColor
        userNameShimmer.backgroundTintList = shimmerColor
        errorRetryContainer.visible()
        infoRecycler.gone()
        allowButton.invisible()
        denyButton.invisible()
    }

    /**
     * Fills the user header and ends its shimmer separately from showInfo, so the header can
     * appear before or after the info rows. The nullable city goes through setTextOrGone rather
     * than being set directly.
     */
    override fun showUserInfo(photo: String?, username: String, city: String?) {
        avatarController.load(photo, ImageUtils.createParams(requireContext(), 6))
        usernameView.text = username
        setTextOrGone(userCityView, city)
        userShimmer.hideShimmer()
        userShimmer.also {
            it.useDarkTheme = false
            it.invalidate()
        }.gone()
    }

    /**
     * Replaces the whole screen with a panel built from the type. A null subtitle resource, or a
     * detached fragment, passes null to setTextOrGone. The click listener is replaced on each
     * call, so the button always reports the latest type.
     */
    override fun showStatus(type: VkLoginConfirmationStatusType) {
        scrollView.gone()
        allowButton.gone()
        denyButton.gone()
        statusContainer.visible()
        statusIcon.setImageDrawable(context?.getDrawableWithTint(type.getIcon(), type.getIconColorTint()))
        statusTitle.setText(type.getTitle())
        setTextOrGone(statusSubtitle, type.getSubtitle()?.let { context?.getString(it) })
        statusButton.setText(type.getButton())
        statusButton.setOnClickListener { (presenter as LoginConfirmationPresenter).onStatusButtonClick(type) }
    }

    /**
     * Hands off to the activity's back handling and does nothing when the fragment is detached.
     */
    override fun goBack() {
        activity?.onBackPressed()
    }
}
