/*
 * When the host view gains focus, this hands focus to the fragment's recycler and then to its
 * focus requester; losing focus does nothing.
 */
package games.my.cloud.feature_library

import android.view.View

class FocusRequestListener(private val fragment: LibraryFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            with(fragment) {
                // The binding must be set whenever focus can arrive, or the !! throws.
                binding!!.recycler.requestFocus()
                focusRequester.requestFocus()
            }
        }
    }
}
