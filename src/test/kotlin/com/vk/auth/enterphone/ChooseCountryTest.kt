/*
 * Opens ChooseCountryFragment in DefaultAuthActivity from the application's recorded intent, then
 * drives its search field, list and close button, running the main looper after each step. The ru
 * qualifier makes the names and letter headers Russian. The pick is observed through a test
 * subscriber on BaseScreenFragment.instance.selectedCountry, taken before the tap, and closing is
 * checked by the auth container no longer holding a fragment.
 */
package com.vk.auth.enterphone

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.enterphone.choosecountry.BaseScreenFragment
import com.vk.auth.enterphone.choosecountry.ChooseCountryFragment
import com.vk.auth.enterphone.choosecountry.Country
import games.my.cloud.R
import games.my.cloud.repositories.CloudStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The country picker in the sign-in host: a typed code narrows the list by letter, a tap hands the country on. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ru-w360dp-h1200dp-xhdpi")
@LazyApplication(LazyLoad.ON)
class ChooseCountryTest {

    private val standIn = CloudStandIn()

    @After
    fun tearDown() = standIn.stop()

    @Test
    fun aCodeNarrowsTheListAndTheTappedCountryIsHandedOn() {
        DefaultAuthActivity.start(standIn.app, ChooseCountryFragment::class.java, null)
        val activity = Robolectric.buildActivity(DefaultAuthActivity::class.java, shadowOf(standIn.app).nextStartedActivity).setup().get()
        // Subscribed before the tap, so the emitted country is captured.
        val picked = BaseScreenFragment.instance.selectedCountry.test()

        activity.findViewById<EditText>(R.id.choose_country_search).setText("+37")
        // Running the main looper applies the filter and lays the list out before its children are
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.choose_country_list)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        // Letter headers are plain TextViews; country rows hold their name in country_name.
        fun View.text() = (this as? TextView)?.text?.toString() ?: findViewById<TextView>(R.id.country_name).text.toString()
        // "+37" keeps the countries whose codes start with 37, each after its letter header.
        assertEquals(listOf("А", "Армения", "Б", "Беларусь", "М", "Молдова"), rows.map { it.text() })

        // Index 3 is Беларусь: header, Армения, header, Беларусь.
        rows[3].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The emitted country carries code 375, ISO "BY" and its Russian name.
        picked.assertValue(Country(375, "BY", "Беларусь"))
        // After the pick the container is empty, so the picker closed itself.
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.vk_auth_container))
    }

    @Test
    fun theCloseButtonClosesThePicker() {
        DefaultAuthActivity.start(standIn.app, ChooseCountryFragment::class.java, null)
        val activity = Robolectric.buildActivity(DefaultAuthActivity::class.java, shadowOf(standIn.app).nextStartedActivity).setup().get()
        assertNotNull(activity.supportFragmentManager.findFragmentById(R.id.vk_auth_container))
        activity.findViewById<View>(R.id.choose_country_close).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.vk_auth_container))
    }
}
