/*
 * A bottom sheet that inflates the captcha layout, sizes the captcha image and loads it from the
 * url argument, then collects a code through the text field or the submit button. Entered codes go
 * to the shared companion field captchaCode, and codeSubmitted records whether a submit happened.
 * On dismiss, a sheet that was never submitted clears the code, and every dismiss signals
 * ValidationLocker. Width, height and url come from the arguments set by the caller.
 */
package com.vk.auth.captcha

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText
import android.view.ContextThemeWrapper
import com.vk.api.sdk.utils.ValidationLocker
import com.vk.auth.ui.VkLoadingButton
import com.vk.core.extensions.resolveColorAttr
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKPlaceholderView
import games.my.cloud.R
import images.ImageController
import app.core.SuperappUtils
import watcher.SimpleTextWatcher
import kotlin.math.max

/**
 * Bottom sheet that shows a captcha image and asks the user for its code.
 */
class CaptchaDialogFragment : ModalBottomSheet() {

    var captchaImageView: VKPlaceholderView? = null
    var captchaInput: EditText? = null
    var submitButton: VkLoadingButton? = null
    /**
     * Set by the submit paths before they cancel the dialog; onDismiss reads it to decide whether
     * captchaCode is kept.
     */
    var codeSubmitted: Boolean = false

    override fun getTheme(): Int = R.style.VkIdBModalFloatingBottomSheetTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(
            ContextThemeWrapper(
                requireContext(),
                R.style.VkIdBModalFloatingBottomSheetTheme
            )
        )
        val dialogView = inflater.inflate(
            R.layout.vk_sak_captcha_fragment,
            null,
            false
        )
        setSheetView(dialogView, true)

        captchaImageView = dialogView.findViewById(R.id.captcha_img)
        captchaInput = dialogView.findViewById(R.id.captcha_code)
        submitButton = dialogView.findViewById(R.id.captcha_btn)

        // Image size in dp, scaled by the screen density (at least 1).
        val captchaImageWidth =
            (max(1f, Resources.getSystem().displayMetrics.density) * max(130f, arguments?.getInt("width")?.toFloat() ?: -1f)).toInt()
        // Example: at density 3 a height argument of -1 gives max(50, -1) = 50, so 150 px. A width
        // argument of 200 at density 2 gives 400 px.
        val captchaImageHeight =
            (max(1f, Resources.getSystem().displayMetrics.density) * max(50f, arguments?.getInt("height")?.toFloat() ?: -1f)).toInt()

        captchaImageView?.layoutParams?.width = captchaImageWidth
        captchaImageView?.layoutParams?.height = captchaImageHeight

        SuperappUtils.checkImageBridge()
        val imageController = ImageController(requireContext())
        captchaImageView?.replaceWith(imageController.view)

        captchaInput?.requestFocus()
        captchaInput?.addTextChangedListener(object : SimpleTextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Submit stays disabled while the text is empty or only whitespace.
                submitButton?.isEnabled = !s.isNullOrBlank()
            }
        })
        captchaInput?.setOnEditorActionListener(CaptchaEditorActionListener(this))
        // Sets the initial state, since the watcher runs only on later text changes.
        submitButton?.isEnabled = !captchaInput?.text.isNullOrBlank()
        submitButton?.setOnClickListener(CaptchaClickListener(this, 0))

        val captchaUrl = arguments?.getString("url")
        imageController.load(
            captchaUrl,
            VKImageController.Options(
                cornerRadius = VKImageController.BorderRadius(12f, 12f, 12f, 12f),
                borderWidth = 2f,
                borderColor = resolveColorAttr(R.attr.vk_image_border, dialogView.context)
            )
        )

        return super.onCreateDialog(savedInstanceState)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // A dismiss without submit clears any earlier code, so captchaCode is null after a cancel.
        // The clear happens before the signal.
        if (!codeSubmitted) {
            captchaCode = null
        }
        ValidationLocker.signal()
        super.onDismiss(dialog)
    }

    companion object {

        /**
         * Code entered by the user; cleared when the sheet is dismissed without submitting.
         */
        var captchaCode: String? = null
    }

}
