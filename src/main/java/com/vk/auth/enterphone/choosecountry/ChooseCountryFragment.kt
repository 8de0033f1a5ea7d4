/*
 * Lists the countries from a string array, sorted by name, under letter headers. It rebuilds the
 * whole list on each edit of the search field. A query starting with "+" is matched by calling
 * code, and any other query is matched as a case-insensitive part of the name. Rows are either
 * countries or letter headers, which the adapter tells apart by view type.
 */
package com.vk.auth.enterphone.choosecountry

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vk.auth.enterphone.choosecountry.CountryListUtils.Companion.groupByFirstLetter
import games.my.cloud.R

/**
 * The country picker: the countries by first letter, narrowed by the typed code ("+37") or name;
 * the country tapped goes to [BaseScreenFragment.instance] and the picker closes.
 */
class ChooseCountryFragment : BottomSheetDialogFragment() {

    /**
     * Parsed once, on first use, when resources can be reached. Each entry must be
     * "code;iso;name": fewer than three parts, or a code that is not a number, throws.
     */
    private val countries by lazy {
        resources.getStringArray(R.array.vk_auth_countries).map {
            val (code, iso, name) = it.split(';')
            Country(code.toInt(), iso, name)
        }.sortedBy { it.name }
    }

    /**
     * A new handler is made for each tap, given this picker.
     */
    private val adapter = CountryAdapter { CountrySelectedHandler(this)(it) }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply { setOnShowListener(ExpandBottomSheetListener()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.vk_auth_choose_country_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.choose_country_close).setOnClickListener(ViewClickListener(this, 0))
        view.findViewById<RecyclerView>(R.id.choose_country_list).also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        // The query is trimmed, so " +7 " filters as "+7".
        view.findViewById<EditText>(R.id.choose_country_search).doAfterTextChanged { show(it.toString().trim()) }
        // The text listener fires only on edits, so the full list is filled here. An empty query
        // matches every name.
        show("")
    }

    private fun show(query: String) {
        val filter: (CountryItem) -> Boolean =
            if (query.startsWith("+")) CountryCodeFilter(query) else { item -> item.country.name.contains(query, true) }
        adapter.items = countries.map(::CountryItem).filter(filter).groupByFirstLetter()
        // The items are replaced whole and every row is drawn again.
        adapter.notifyDataSetChanged()
    }

    private class CountryAdapter(val onCountry: (Country) -> Unit) : RecyclerView.Adapter<CountryViewHolder<CountryListItem>>() {
        var items: List<Any> = emptyList()

        override fun getItemCount() = items.size

        /**
         * Type 1 is a country row; anything else is drawn as a letter header.
         */
        override fun getItemViewType(position: Int) = if (items[position] is CountryItem) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder<CountryListItem> {
            val view = CountryViewHolder.inflate(parent, if (viewType == 1) R.layout.vk_auth_country_item else R.layout.vk_auth_country_letter_item)
            return object : CountryViewHolder<CountryListItem>(view) {
                // A header row's layout root must be a TextView and its item a CountryLetterItem,
                // since both are cast.
                override fun bind(item: CountryListItem) {
                    if (item is CountryItem) {
                        view.findViewById<TextView>(R.id.country_name).text = item.country.name
                        view.findViewById<TextView>(R.id.country_code).text = "+${item.country.phoneCode}"
                        // The listener is set on every bind, so a reused row reports the country
                        // it shows now.
                        view.setOnClickListener { onCountry(item.country) }
                    } else {
                        (view as TextView).text = (item as CountryLetterItem).letter.toString()
                    }
                }
            }
        }

        /**
         * Each element of items must be a CountryListItem, since it is cast here.
         */
        override fun onBindViewHolder(holder: CountryViewHolder<CountryListItem>, position: Int) =
            holder.bind(items[position] as CountryListItem)
    }
}
