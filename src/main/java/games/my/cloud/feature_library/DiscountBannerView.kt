package games.my.cloud.feature_library

import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import games.my.cloud.base.BuildConfig

/**
 * The discount banner above the rows: its TV picture on a TV (where it takes the remote's focus
 * through [focusRequester]), else its phone picture below 600dp of width and its tablet picture
 * from there. A tap opens the tariff picker.
 */
@Composable
fun DiscountBannerView(viewModel: LibraryViewModel, focusRequester: FocusRequester) {
    BoxWithConstraints(
        Modifier.fillMaxWidth().height(if (BuildConfig.IS_TV) 140.dp else 56.dp).clickable { viewModel.onPlansClicked() },
        contentAlignment = Alignment.Center
    ) {
        val imageUrl by when {
            BuildConfig.IS_TV -> viewModel.queue
            maxWidth < 600.dp -> viewModel.downloadStatus
            else -> viewModel.storage
        }.collectAsState()
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            contentScale = ContentScale.Fit,
            modifier = Modifier.fillMaxSize().focusRequester(focusRequester).focusable()
        )
    }
}
