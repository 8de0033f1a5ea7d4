/*
 * Fills the banner box with its image and picks the layout by build type. On TV the image comes
 * from the view model's queue flow and grows from 120 to 140 dp while focused. It takes focus
 * through the fragment's focusRequester, opens the tariff picker on click and routes keys to
 * DiscountBannerKeyHandler. On other builds the flow that supplies the image URL depends on the
 * available width.
 */
package games.my.cloud.feature_library

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest

import games.my.cloud.base.BuildConfig

class DiscountBannerContent(val fragment: LibraryFragment) :
    Function3<@ParameterName("BoxWithConstraintsScope") BoxWithConstraintsScope, Composer?, Int, Unit> {
    override fun invoke(constraints: BoxWithConstraintsScope, composer: Composer?, changed: Int) {
        val content: @Composable () -> Unit = {
        val maxWidth = constraints.maxWidth
        with(constraints) {
            if (BuildConfig.IS_TV) {
                // Remembered so the same source survives recomposition. Both focusable and
                // clickable receive it, so they share focus and press state.
                val interactionSource = remember { MutableInteractionSource() }
                val isFocused by interactionSource.collectIsFocusedAsState()
                // Animates between 120 dp unfocused and 140 dp focused whenever focus changes.
                val bannerHeight by animateDpAsState(if (isFocused) 140.dp else 120.dp)
                // Holds null until the queue flow emits its first value.
                val queueUri by fragment.viewModel.queue.collectAsState(null)
                // Registering fragment.focusRequester lets the fragment move focus onto this
                // image, and the key handler moves focus back out on D-pad presses.
                Image(rememberAsyncImagePainter(queueUri, contentScale = ContentScale.Crop), null, modifier = Modifier
                    .align(Alignment.Center).height(bannerHeight).fillMaxHeight().focusable(interactionSource = interactionSource)
                    .focusRequester(fragment.focusRequester)
                    .clickable(interactionSource, null, onClick = DiscountBannerImageClick(fragment))
                    .onKeyEvent(DiscountBannerKeyHandler(fragment))
                    .clip(RoundedCornerShape(8.dp)))
            } else {
                // Below 600 dp of available width the downloadStatus flow supplies the URL,
                // otherwise storage does. For example, 480 dp picks downloadStatus and exactly 600
                // dp picks storage.
                val imageUrl by if (maxWidth < 600.dp) fragment.viewModel.downloadStatus.collectAsState() else fragment.viewModel.storage.collectAsState()
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current).data(imageUrl).build(),
                    contentDescription = null,
                    contentScale = ContentScale.Fit,
                    modifier = Modifier.align(Alignment.CenterStart).fillMaxSize()
                )
            }
        }
        }
        // The composer must be non-null; the incoming changed flags are passed through unchanged.
        composableLambdaInstance("DiscountBannerContent".hashCode(), true, content).invoke(composer!!, changed)
    }
}
