/*
 * Adapts a no-argument callback into a View click listener, ignoring which view was clicked.
 */
package games.my.cloud.feature_settings.adelegates

import android.view.View

internal class ChoiceClickListener(private val onChoiceClicked: () -> Unit) : View.OnClickListener {

    override fun onClick(v: View?) {
        onChoiceClicked.invoke()
    }
}
