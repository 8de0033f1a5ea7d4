package com.vk.superapp.browser.ui.onboarding

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Path
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog

/** A sheet of onboarding cards, one a [OnboardingStep], side by side. */
class OnboardingModalBottomSheet(private val context: Context, private val steps: List<OnboardingStep>) {

    /** A card: its title, text and picture. */
    class OnboardingStep(val title: String, val message: String, val image: Bitmap?)

    fun show(): BottomSheetDialog {
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = object : RecyclerView.Adapter<OnboardingItemViewHolder>() {
            override fun getItemCount() = steps.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = OnboardingItemViewHolder(parent)

            override fun onBindViewHolder(holder: OnboardingItemViewHolder, position: Int) {
                val step = steps[position]
                holder.step = step
                holder.title.text = step.title
                holder.message.text = step.message
                holder.loadImage(step)
            }
        }
        return BottomSheetDialog(context).apply {
            setContentView(list)
            show()
        }
    }
}

/** The path and paint a card's picture is rounded with, reused from one picture to the next. */
class RoundedBitmapHelper {
    val path = Path()
    val paint = Paint()
}
