/*
 * Shows the saved accounts in a horizontal row with one marked as chosen, and forwards taps,
 * continue and retry to the presenter. The presenter pushes the list through showUsers and moves
 * the mark through selectUser, which also runs the subclass's onUserSelected. The presenter keeps
 * the chosen user in the saved instance state.
 */
package com.vk.auth.init.carousel

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vk.auth.base.AuthLogoFragment
import com.vk.superapp.api.dto.auth.UserItem
import games.my.cloud.R

/**
 * A "continue as" screen: the saved accounts in a row, the chosen one marked; a tap chooses one, a
 * tap on the chosen one or on continue signs in as it.
 */
abstract class BaseProfileCarouselFragment<P : BaseProfileCarouselPresenter<*>> : AuthLogoFragment<P>(), ProfileCarouselView {

    /**
     * Holds the shown users and the chosen index; only showUsers and selectUser set them.
     */
    private val adapter = UsersAdapter()

    /** Gives the presenter this view, once the screen's views are found. */
    abstract fun attachPresenter()

    /** The user at [position] of [items] is the chosen one now. */
    abstract fun onUserSelected(position: Int, items: List<UserItem>)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.users_recycler).also {
            it.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            it.adapter = adapter
        }
        // The button may be absent from the layout; then no listener is set.
        continueButton?.setOnClickListener { presenter.onContinueClick() }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Runs after onViewCreated each time the view is made, with or without saved state, so the
        // views are ready when the presenter is attached.
        attachPresenter()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.onSaveState(outState)
    }

    override fun showUsers(selected: Int, users: List<UserItem>) {
        adapter.users = users
        // Set after the list, and every row is drawn again, so the old mark goes away.
        adapter.selected = selected
        adapter.notifyDataSetChanged()
    }

    override fun selectUser(position: Int, items: List<UserItem>) {
        adapter.selected = position
        adapter.notifyDataSetChanged()
        // The subclass hook runs only after the mark has moved.
        onUserSelected(position, items)
    }

    override fun showLoadError(error: Throwable) {
        // Retry asks the presenter to load again; cancel only closes the dialog.
        AlertDialog.Builder(requireContext()).setMessage(R.string.vk_common_error)
            .setPositiveButton(R.string.vk_auth_load_retry) { _, _ -> presenter.onRetryClick() }
            .setNegativeButton(android.R.string.cancel, null).show()
    }

    private inner class UsersAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var users: List<UserItem> = emptyList()
        var selected = 0

        override fun getItemCount() = users.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.vk_fast_login_user_item, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val user = users[position]
            (holder.itemView as TextView).text = listOfNotNull(user.firstName, user.lastName).joinToString(" ")
            holder.itemView.isSelected = position == selected
            // Reads the row's position and the adapter's list when tapped, not when bound.
            holder.itemView.setOnClickListener { presenter.onUserClick(holder.bindingAdapterPosition, users) }
        }
    }
}
