/*
 * The sign-up's profile screen: each edit goes straight into the presenter's profile, and the
 * continue button leaves checking and the sign-up call to the presenter. The presenter is attached
 * only after every listener is set. From then on it answers through showGender and
 * showProfileError.
 */
package com.vk.auth.entername

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.vk.auth.base.BaseAuthFragment
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.core.api.models.VkGender
import games.my.cloud.R

/** The sign-up's profile screen: first and last name, birthday (dd.mm.yyyy) and gender. */
class EnterProfileFragment : BaseAuthFragment<EnterProfilePresenter>(), EnterProfilePresenter.View {

    /**
     * Reads the presenter's current profile, so it needs onCreate to have made the presenter
     * first.
     */
    val selectedGender get() = presenter.profile.gender

    override val eventScreen get() = SchemeStatSak.EventScreen.AUTH

    override fun createPresenter(savedInstanceState: Bundle?) = EnterProfilePresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createContentView(inflater, container, R.layout.vk_auth_enter_profile)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each field replaces the whole profile with a copy that differs only in its own value, so
        // the other fields keep theirs. The text is stored as typed; the presenter trims the names
        // only when it sends them.
        watch(view, R.id.first_name) { presenter.profile = presenter.profile.copy(firstName = it) }
        watch(view, R.id.last_name) { presenter.profile = presenter.profile.copy(lastName = it) }
        // The birthday text is parsed on every change, not when continue is tapped.
        watch(view, R.id.birthday) { presenter.profile = presenter.profile.copy(birthday = SimpleDate.Parser.parse(it)) }
        view.findViewById<TextView>(R.id.gender).setOnClickListener(ClickListener(this, 0))
        continueButton?.setOnClickListener { presenter.onButtonClick() }
        presenter.attachView(this)
    }

    /**
     * Passes the whole current text after each change; the other two callbacks do nothing.
     */
    private fun watch(root: View, id: Int, onText: (String) -> Unit) = root.findViewById<EditText>(id).addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable) = onText(s.toString())
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
    })

    /**
     * Any gender but MALE shows the female label.
     */
    override fun showGender(gender: VkGender) = requireView().findViewById<TextView>(R.id.gender)
        .setText(if (gender == VkGender.MALE) R.string.vk_auth_sign_up_gender_male else R.string.vk_auth_sign_up_gender_female)

    /**
     * A null error empties and hides the line. A BirthdayErrorType shows its string resource and a
     * ServerErrorType its own text. Any other type leaves the text empty but still makes the line
     * visible.
     */
    override fun showProfileError(error: ProfileErrorType?) {
        val errorView = requireView().findViewById<TextView>(R.id.error_message)
        errorView.text = when (error) {
            is BirthdayErrorType -> getString(error.messageRes)
            is ServerErrorType -> error.text
            else -> null
        }
        errorView.visibility = if (error == null) View.GONE else View.VISIBLE
    }
}
