/*
 * Shows a promo code entry form and, once activated, a result panel in its place. Each edit clears
 * the view model's promocodeError and enables the send button only for non-empty text; send passes
 * the text to activatePromocode. The activatedState observer switches between the entry group and
 * the activated group and fills in the activated content. Error messages from the view model are
 * shown on the input container, and screen events are cast to PlanCancelScreenEvent and
 * dispatched.
 */
package games.my.cloud.feature_settings.promocode

import android.os.Bundle
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import games.my.cloud.base.Navigation2
import games.my.cloud.base.ScreenEvent
import games.my.cloud.base.extentions.setVisible
import games.my.cloud.base.extentions.showDialog
import games.my.cloud.feature_settings.databinding.FragmentPromocodeBinding
import javax.inject.Inject

class PromocodeFragment :
    BaseScreenFragment<FragmentPromocodeBinding, PromocodeViewModel>() {

    @Inject
    lateinit var navigation: Navigation2

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPromocodeBinding
        get() = FragmentPromocodeBinding::inflate

    override val viewModel: PromocodeViewModel by viewModels()

    override fun onScreenEvent(screenEvent: ScreenEvent) {
        // Every event must be a PlanCancelScreenEvent; the cast throws ClassCastException for any
        // other ScreenEvent.
        when (val event = screenEvent as PlanCancelScreenEvent) {
            is PlanCancelScreenEvent.ShowDialog -> showDialog(event.payload, viewModel)
            is PlanCancelScreenEvent.PromocodeChanged ->
                viewModel.onPromocodeChanged(event.payload)

            // Back calls navigation.back() twice in a row, while the toolbar back button calls it
            // once.
            PlanCancelScreenEvent.Back -> {
                navigation.back()
                navigation.back()
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.navBack.setOnClickListener {
            navigation.back()
        }

        // Only afterTextChanged acts: typing "A" enables send, and clearing the field back to ""
        // disables it.
        binding.promocode.addTextChangedListener(
            onTextChanged = { _, _, _, _ -> },
            afterTextChanged = {
                viewModel.promocodeError.value = null
                binding.actionSend.isEnabled = !it.isNullOrEmpty()
            },
            beforeTextChanged = { _, _, _, _ -> },
        )

        binding.actionSend.setOnClickListener {
            // A null editable becomes an empty string, so activatePromocode always receives a
            // non-null value.
            viewModel.activatePromocode(binding.promocode.text?.toString() ?: "")
        }

        // LinkMovementMethod makes URLSpans in these views respond to taps.
        binding.activatedText.movementMethod = LinkMovementMethod.getInstance()
        binding.activatedDescription.movementMethod = LinkMovementMethod.getInstance()

        // A null state shows the entry group and hides the activated group; any non-null state
        // does the reverse.
        viewModel.activatedState.observe(viewLifecycleOwner) { screenEvent ->
            binding.groupActivated.setVisible(screenEvent != null)
            binding.groupType.setVisible(screenEvent == null)

            screenEvent?.let {
                binding.activatedImage.setImageResource(screenEvent.imageRes)
                binding.activatedText.text = screenEvent.title

                // Re-wrap every link span so that links are drawn without underline
                binding.activatedText.run {
                    val text = SpannableString(text)
                    val spans = text.getSpans(0, text.length, URLSpan::class.java)
                    for (span in spans) {
                        val url = span.url
                        // The new span uses the same URL and range with flags 0, and its
                        // updateDrawState applies the default link styling before turning the
                        // underline off.
                        text.setSpan(
                            object : URLSpan(url) {
                                override fun updateDrawState(ds: TextPaint) {
                                    super.updateDrawState(ds)
                                    ds.isUnderlineText = false
                                }
                            },
                            text.getSpanStart(span),
                            text.getSpanEnd(span),
                            0,
                        )
                    }
                    // The spans were set on a copy of the text, so it must be set back on the view
                    // to take effect.
                    setText(text)
                }
                binding.activatedDescription.text = screenEvent.description
            }
        }

        // A null message becomes an empty string.
        viewModel.errorMessage.observe(viewLifecycleOwner) { errorMessage ->
            binding.promocodeContainer.error = errorMessage ?: ""
        }
    }
}
