/*
 * A click opens the promocode screen through the fragment's global navigation action; the clicked
 * view is ignored.
 */
package games.my.cloud.feature_library

import android.view.View
import games.my.cloud.R

class PromocodeClickListener(private val fragment: LibraryFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.navigation.navigate(
            R.id.action_global_PromocodeFragment
        )
    }
}
