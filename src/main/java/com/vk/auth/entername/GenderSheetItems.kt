package com.vk.auth.entername

import android.graphics.Path
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.vk.core.extensions.gone
import com.vk.core.extensions.visible
import com.vk.core.ui.adapter.ItemAdapter
import com.vk.core.ui.bottomsheet.ActionItem
import com.vk.superapp.core.api.models.VkGender
import games.my.cloud.R
import referrer.Referrer
import ui.ViewEffect
import views.ViewReferrer

/** The picked gender goes to the sign-up profile. */
class GenderSelectedHandler(private val presenter: EnterProfilePresenter) : (VkGender) -> Unit {
    override fun invoke(gender: VkGender) = presenter.onGenderSelected(gender)
}

/** Fills a gender row of [popup]'s sheet: its text, and the check icon on the selected one. */
internal class GenderItemBinder(private val popup: GenderPopup) : ViewEffect(5) {

    override fun findReferrer(parent: View): ViewReferrer = ViewReferrer().apply {
        listOf<View>(parent.findViewById(R.id.action_text), parent.findViewById(R.id.action_icon), parent.findViewById(R.id.action_check_icon))
            .forEach { views[it.id] = it }
    }

    override fun apply(referrer: Referrer, t: Any) {
        val item = t as ActionItem
        referrer.find<TextView>(R.id.action_text).setText(item.textRes)
        referrer.find<ImageView>(R.id.action_icon).gone()
        referrer.find<ImageView>(R.id.action_check_icon).apply {
            if (item.iconRes == 0) gone() else { setImageResource(item.iconRes); visible() }
        }
    }

    // The merged base's members of other effects; a row draws no path, aligns and sets no font.
    override fun createPath(x: Float, y: Float, width: Float, height: Float) = Path()
    override fun setAlignment(align: Int) = Unit
    override fun setFont(font: Typeface, italic: Boolean) = Unit
    override val keys: Set<Any> = emptySet()
}

/** A tap on a gender row hands the gender to [popup], then closes its sheet. */
internal class GenderItemClickHandler(private val popup: GenderPopup) : ItemAdapter.ItemBinder<ActionItem> {
    override fun bind(view: View, item: ActionItem) = view.setOnClickListener {
        popup.onGenderSelected(VkGender.entries.first { it.id == item.value })
        popup.bottomSheet?.dismiss()
    }
}
