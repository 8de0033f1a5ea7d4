package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import games.my.cloud.R

/**
 * The footer row of a paged grid: a progress bar while the next page loads. Joined after the grid's
 * adapter (withLoadStateFooter), it gets a view type of its own there, so a grid can give it a row.
 */
class LoadStateFooterAdapter : LoadStateAdapter<LoadStateFooterAdapter.FooterHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): FooterHolder =
        FooterHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_load_state_footer, parent, false))

    override fun onBindViewHolder(holder: FooterHolder, loadState: LoadState) {
        holder.progress.visibility = if (loadState is LoadState.Loading) View.VISIBLE else View.GONE
    }

    class FooterHolder(view: View) : RecyclerView.ViewHolder(view) {
        val progress: View = view.findViewById(R.id.progress)
    }
}
