package games.my.cloud.feature_offerwall.main

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import games.my.cloud.base.ui.theme.Text

/**
 * Both lambdas are built once when the object loads and are shared by every list item that uses
 * them, so neither reads its item scope argument. (The compose compiler's cached lambdas of the
 * offerwall list, under a name of their own: the compiler makes its own ComposableSingletons
 * class of OfferwallFragment.kt.)
 */
internal object OfferwallFragmentSingletons {

    @JvmField
    internal val spacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.padding(top = 16.dp))
    }

    @JvmField
    internal val asteriskRowLambda: @Composable LazyItemScope.() -> Unit = {
        // Modifier is the empty chain, so reusing it for both spacers and the row gives each the
        // same bare base.
        val modifier = Modifier
        Spacer(modifier.height(8.dp))
        Row(modifier, verticalAlignment = Alignment.CenterVertically) {
            // The asterisk and the string resource are the row's children, separated by a 4-unit
            // spacer.
            Text("*", fontSize = 11.sp)
            Spacer(modifier.width(4.dp))
            Text(
                stringResource(games.my.cloud.R.string.offerwall_info_asterisk),
                fontSize = 11.sp,
                lineHeight = 14.sp
            )
        }
    }
}

/** The note the asterisk of the intro task's title refers to, below the task list. */
@Composable
fun LazyItemScope.AsteriskRowView() = OfferwallFragmentSingletons.asteriskRowLambda(this)
