/*
 * Builds a vertical form bound to a shared VkPeopleSearchParams. Each control takes its start
 * value from params and writes back on every change, so params always holds what is shown. The
 * city is not edited here: setSelectedCity stores a picked city and refreshes its label.
 */
package com.vk.search.view

import android.text.InputType
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import com.vk.search.VkRelationAdapter
import com.vk.search.models.VkPeopleSearchParams
import com.vk.search.models.VkRelation
import com.vk.superapp.api.dto.identity.WebCity
import games.my.cloud.R

/** The people search filters of [params] as controls: gender, age range, relationship; the city as picked. */
class VkPeopleSearchParamsView(val params: VkPeopleSearchParams, fragment: Fragment) : LinearLayout(fragment.requireContext()) {

    private val cityView = TextView(context)

    init {
        orientation = VERTICAL
        addView(cityView)
        showCity()
        addView(RadioGroup(context).apply {
            orientation = HORIZONTAL
            // The index order (any, female, male) matches the gender codes 0, 1 and 2.
            listOf(R.string.vk_search_gender_any, R.string.vk_search_gender_female, R.string.vk_search_gender_male).forEachIndexed { gender, text ->
                addView(RadioButton(context).apply { id = gender + 1; setText(text); isChecked = params.genderId == gender })
            }
            // Button ids are index + 1, so 1 is subtracted here. For example, tapping female (id
            // 2) stores genderId 1.
            setOnCheckedChangeListener { _, id -> params.genderId = id - 1 }
        })
        addView(LinearLayout(context).apply {
            // Index i tells the two fields apart: 0 writes ageFrom and 1 writes ageTo.
            listOf(R.string.vk_search_age_from_hint to params.ageFrom, R.string.vk_search_age_to_hint to params.ageTo).forEachIndexed { i, (hint, age) ->
                addView(EditText(context).apply {
                    setHint(hint)
                    inputType = InputType.TYPE_CLASS_NUMBER
                    // Zero means an open bound, so the field stays empty and shows its hint.
                    if (age != 0) setText(age.toString())
                    doAfterTextChanged { text ->
                        val value = text.toString().toIntOrNull() ?: 0
                        if (i == 0) params.ageFrom = value else params.ageTo = value
                    }
                }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            }
        })
        addView(Spinner(context).apply {
            adapter = VkRelationAdapter(context, VkRelation.values())
            // The position equals the ordinal because the adapter gets values() in declaration
            // order.
            setSelection(params.relationship.ordinal)
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: android.view.View?, position: Int, id: Long) {
                    params.relationship = VkRelation.values()[position]
                }

                override fun onNothingSelected(parent: AdapterView<*>?) = Unit
            }
        })
    }

    fun setSelectedCity(city: WebCity?) {
        // A null city resets the id to 0 and the title to null, so the label falls back to the
        // any-city text.
        params.cityId = city?.id ?: 0
        params.cityTitle = city?.title
        showCity()
    }

    private fun showCity() {
        cityView.text = params.cityTitle ?: context.getString(R.string.vk_search_any_city)
    }
}
