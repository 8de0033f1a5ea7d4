/*
 * Shows a centered dialog with three rows (last session connection quality, last ping and server
 * load), then an OK button that navigates back. Server load comes from the fragment arguments,
 * while quality comes from the view model, which is asked to load it on first composition. The
 * composable then collects the view model's quality flow and redraws each time it emits. Error
 * events go to the shared navigate helper, and loading events leave the screen as it is.
 */
package games.my.cloud.feature_library.quality

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import games.my.cloud.R
import games.my.cloud.base.Navigation2
import games.my.cloud.base.extentions.navigate
import games.my.cloud.base.ui.theme.TransparentButton as ActionButton
import games.my.cloud.base.ui.theme.TextDescriptionSpaced as DescriptionText
import games.my.cloud.base.ui.theme.ThemeColors
import games.my.cloud.base.ui.theme.TitleText
import games.my.cloud.base.ui.theme.TextQualityPing as ValueText
import games.my.cloud.feature_library.description
import games.my.cloud.feature_library.icon
import games.my.cloud.feature_library.loadColor
import games.my.cloud.repositories.user.LastSessionQuality
import games.my.cloud.repositories.user.LostFrameQuality
import games.my.cloud.repositories.user.ServerLoad
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class LibraryQualityFragment : QualityHiltDialog<LibraryQualityState>() {
    /**
     * Injected by Hilt, and used here only by the OK button to go back.
     */
    @Inject
    lateinit var navigation: Navigation2
    override val viewModel: LibraryQualityViewModel by viewModels()
    /**
     * Read on first access, which happens during the first composition. requireArguments throws if
     * the fragment has no arguments, and the !! throws if no ServerLoad parcel is stored under
     * "serverLoad".
     */
    private val serverLoad by lazy { requireArguments().getParcelable<ServerLoad>("serverLoad")!! }

    override fun getDialogType(): DialogType = DialogType.CENTER

    @Composable
    override fun renderContent() {
        // Loads the last session quality once, when the dialog is first composed.
        LaunchedEffect(Unit) { viewModel.loadQuality() }
        // Each new LastSessionQuality from the flow recomposes this function and redraws the rows
        // below.
        val state by viewModel.quality.collectAsState()
        // Hands the collected state and the argument load to the overload, so the drawing code
        // reads no view model itself.
        renderContent(quality = state, load = serverLoad)
    }

    /**
     * Error passes both the throwable and the view model to the navigate extension, which picks
     * what to do with the failure.
     */
    override fun handleEvents(screenEvent: LibraryQualityState) {
        when (screenEvent) {
            is LibraryQualityState.Error ->
                navigate(throwable = screenEvent.throwable, viewModel = viewModel)
            // The rows keep their values until the new ones come.
            LibraryQualityState.Loading -> Unit
        }
    }

    /**
     * Draws only from its two arguments, apart from the button reading the injected navigation.
     */
    @Composable
    fun renderContent(
        quality: LastSessionQuality,
        load: ServerLoad,
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
        ) {
            // The weighted column takes the width left over after the 24dp icon, keeping a 16dp
            // gap before it.
            Row(modifier = Modifier.padding(top = 16.dp)) {
                Column(modifier = Modifier.weight(1f).padding(end = 16.dp)) {
                    TitleText(
                        text = stringResource(R.string.library_quality_title),
                        letterSpacing = 0.15.sp,
                    )
                    DescriptionText(
                        text = stringResource(
                            id = when (quality.qualityState) {
                                LostFrameQuality.BAD -> R.string.library_quality_bad
                                LostFrameQuality.MEDIUM -> R.string.library_quality_medium
                                LostFrameQuality.GOOD -> R.string.library_quality_good
                                else -> R.string.library_quality_none
                            }
                        ),
                        modifier = Modifier.padding(top = 4.dp)
                    )
                }
                Image(
                    painter = painterResource(
                        id = when (quality.qualityState) {
                            LostFrameQuality.BAD -> R.drawable.ic_connect_quality_low
                            LostFrameQuality.MEDIUM -> R.drawable.ic_connect_quality_medium
                            LostFrameQuality.GOOD -> R.drawable.ic_connect_quality_high
                            else -> R.drawable.ic_connect_quality_no
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp).align(Alignment.CenterVertically),
                )
            }
            Divider(modifier = Modifier.padding(vertical = 16.dp), color = ThemeColors.DIVIDER)
            Row(modifier = Modifier) {
                Column(modifier = Modifier.weight(1f).padding(end = 16.dp)) {
                    TitleText(
                        text = stringResource(R.string.library_ping_title),
                    )
                    DescriptionText(
                        text = stringResource(id = R.string.library_ping_description),
                        modifier = Modifier.padding(top = 4.dp)
                    )
                }
                // A null lastPing shows "--" and a ping of 42 shows "42". loadColor receives the
                // same nullable value, so it chooses the colour for the missing case too.
                ValueText(
                    text = quality.lastPing?.toString() ?: "--",
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = colorResource(id = loadColor(quality.lastPing)),
                )
            }
            Divider(modifier = Modifier.padding(vertical = 16.dp), color = ThemeColors.DIVIDER)
            Row(modifier = Modifier) {
                Column(modifier = Modifier.weight(1f).padding(end = 16.dp)) {
                    TitleText(
                        text = stringResource(R.string.library_work_load_title),
                    )
                    DescriptionText(
                        text = stringResource(id = load.description),
                        modifier = Modifier.padding(top = 4.dp),
                    )
                }
                Image(
                    painter = painterResource(id = load.icon),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp).align(Alignment.CenterVertically),
                )
            }
            // The larger bottom padding separates the last row from the button.
            Divider(modifier = Modifier.padding(top = 16.dp, bottom = 24.dp), color = ThemeColors.DIVIDER)
            ActionButton(
                text = stringResource(R.string.action_ok).uppercase(Locale.ROOT),
                modifier = Modifier.align(Alignment.End),
                onClick = { navigation.back() },
            )
        }
    }
}
