package com.vk.auth.passport

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.vk.superapp.ui.shimmer.ShimmerFrameLayout
import games.my.cloud.R
import images.ImageController

/**
 * The passport card: the signed-in VK account (avatar, name, phone or email) with the action to
 * enter it. It loads the account when attached ([VkBasePassportPresenter.loadPassport]); a tap
 * enters it ([VkBasePassportPresenter.onLoadStarted]). While loading it shows a shimmer, after a
 * failure a retry.
 */
abstract class VkBasePassportView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr), PassportErrorView {

    abstract val presenter: VkBasePassportPresenter

    private val avatar = ImageController(context)

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.vk_passport_view, this, true)
        findViewById<ViewGroup>(R.id.vk_passport_avatar).addView(avatar.view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    val passportDelegate = PassportViewStyler(this, avatar)

    private val loading = findViewById<ShimmerFrameLayout>(R.id.vk_passport_loading).apply {
        setShimmer(passportDelegate.createShimmer(getContext()).build())
    }
    private val content = findViewById<View>(R.id.vk_passport_content)
    private val error = findViewById<View>(R.id.vk_passport_error)
    private val action = findViewById<TextView>(R.id.vk_passport_action)
    private val endIcon = findViewById<ImageView>(R.id.vk_passport_end_icon)

    init {
        content.setOnClickListener { presenter.onLoadStarted() }
        findViewById<View>(R.id.vk_passport_retry).setOnClickListener { presenter.loadPassport(true, true) }
        setStateVisibility(View.VISIBLE, View.GONE, View.GONE)
    }

    abstract fun setFlowServiceName(flowService: String)

    abstract fun setFlowTypeField(typeField: String?)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.loadPassport(false, false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.onLoadFailed()
    }

    /** The visibilities of the loading shimmer, the card and the error with its retry. */
    fun setStateVisibility(loadingVisibility: Int, contentVisibility: Int, errorVisibility: Int) {
        loading.visibility = loadingVisibility
        if (loadingVisibility == View.VISIBLE) loading.startShimmer() else loading.hideShimmer()
        content.visibility = contentVisibility
        error.visibility = errorVisibility
    }

    fun setTitleFontFamily(font: Typeface) { passportDelegate.binder.titleTextView.typeface = font }

    fun setSubtitleFontFamily(font: Typeface) { passportDelegate.binder.noticeTextView.typeface = font }

    fun setActionFontFamily(font: Typeface) { action.typeface = font }

    fun setTitleFontSize(size: Float) = passportDelegate.binder.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)

    fun setSubtitleFontSize(size: Float) = passportDelegate.binder.noticeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)

    fun setActionFontSize(size: Float) = action.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)

    fun setTitleTextColor(color: Int) = passportDelegate.binder.titleTextView.setTextColor(color)

    fun setSubtitleTextColor(color: Int) = passportDelegate.binder.noticeTextView.setTextColor(color)

    fun setActionTextColor(color: Int) = action.setTextColor(color)

    fun setAvatarSize(size: Int) = margins(R.id.vk_passport_avatar) { width = size; height = size }

    fun setAvatarMarginEnd(margin: Int) = margins(R.id.vk_passport_avatar) { marginEnd = margin }

    fun setSubtitleMarginTop(margin: Int) = margins(R.id.vk_passport_subtitle) { topMargin = margin }

    fun setActionMarginTop(margin: Int) = margins(R.id.vk_passport_action) { topMargin = margin }

    fun setContainerMarginSide(margin: Int) = content.setPadding(margin, content.paddingTop, margin, content.paddingBottom)

    fun setContainerMarginTopBottom(margin: Int) = content.setPadding(content.paddingLeft, margin, content.paddingRight, margin)

    fun setActionBgPadding(padding: Int) = action.setPadding(padding, padding, padding, padding)

    fun setActionBackground(background: Drawable) { action.background = background }

    fun setSubtitleLoadingMarginTop(margin: Int) = margins(R.id.vk_passport_subtitle_loading) { topMargin = margin }

    fun setActionLoadingMarginTop(margin: Int) = margins(R.id.vk_passport_action_loading) { topMargin = margin }

    fun setEndIcon(icon: Drawable?) = endIcon.setImageDrawable(icon)

    fun setEndIconColor(color: Int) = endIcon.setColorFilter(color)

    private fun margins(id: Int, change: MarginLayoutParams.() -> Unit) {
        val view = findViewById<View>(id)
        view.layoutParams = (view.layoutParams as MarginLayoutParams).apply(change)
    }

    /** How the card looks: fonts, sizes and colours (px), margins, the action's background and the end icon. */
    class Customization(
        val titleFont: Typeface?, val subtitleFont: Typeface?, val actionFont: Typeface?,
        val titleSize: Float, val subtitleSize: Float, val actionSize: Float,
        val titleColor: Int, val subtitleColor: Int, val actionColor: Int,
        val avatarSize: Int, val avatarMarginEnd: Int, val subtitleMarginTop: Int, val actionMarginTop: Int,
        val containerMarginSide: Int, val containerMarginTopBottom: Int, val actionBgPadding: Int,
        val actionBackground: Drawable?, val subtitleLoadingMarginTop: Int, val actionLoadingMarginTop: Int,
        val endIcon: Drawable?, val endIconColor: Int,
    )
}
