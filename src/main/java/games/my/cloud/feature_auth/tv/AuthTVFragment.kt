/*
 * Shows a TV sign-in screen that requests a sign-in code from its view model and shows it both as
 * text and as a QR image. SetComposition collects the view model's qrCode, loading and expired
 * flows and passes them as plain values to SetFragmentComposition, which renders only from its
 * parameters and callbacks. A code request starts in onViewCreated and runs again on refresh,
 * repeat or a Retry event, and all of these call viewModel.getTVToken. While the code is expired,
 * an overlay with its own two buttons takes over D-pad and Back handling.
 */
package games.my.cloud.feature_auth.tv

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import games.my.cloud.R
import games.my.cloud.base.exception.NoRegException
import games.my.cloud.base.Navigation2
import games.my.cloud.base.LoadingHost
import games.my.cloud.base.ScreenEvent
import games.my.cloud.base.extentions.showError
import games.my.cloud.base.ui.theme.AnnotatedBodyText
import games.my.cloud.base.ui.theme.BodyText
import games.my.cloud.base.ui.theme.CodeText
import games.my.cloud.base.ui.theme.PrimaryButton
import games.my.cloud.base.ui.theme.SecondaryButton
import games.my.cloud.base.ui.theme.SubtitleText
import games.my.cloud.base.ui.theme.ThemeColors
import games.my.cloud.base.ui.theme.TitleText
import games.my.cloud.repositories.auth.TvAuthCode
import javax.inject.Inject
import net.glxn.qrgen.android.QRCode

class AuthTVFragment : BaseScreenFragment() {

    /**
     * Set by dependency injection; reading it before injection has run throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var navigation: Navigation2
    /**
     * viewModels() scopes the view model to this fragment, so it outlives configuration changes
     * and is shared by SetComposition and the event handler.
     */
    override val viewModel: AuthTVViewModel by viewModels()

    override fun handleScreenEvent(screenEvent: ScreenEvent) {
        // The cast assumes every event reaching this screen is a ScreenEvent2; any other
        // ScreenEvent subtype throws ClassCastException here.
        when (val event = screenEvent as ScreenEvent2) {
            is ScreenEvent2.Error -> {
                // A NoRegException is not shown to the user: it sends the user on to the library,
                // the same as Close.
                when (event.throwable) {
                    is NoRegException -> navigateToLibrary()
                    else -> showError(event.throwable, viewModel)
                }
            }
            ScreenEvent2.Close -> navigateToLibrary()
            // Retry starts a fresh code request, the same call used by the refresh and repeat
            // buttons.
            ScreenEvent2.Retry -> {
                viewModel.getTVToken()
            }
        }
    }

    /**
     * Shows the host's loading state before navigating; the safe cast makes that step a no-op when
     * the activity does not implement LoadingHost.
     */
    fun navigateToLibrary() {
        (activity as? LoadingHost)?.showLoading()
        navigation.navigate(R.id.action_global_libraryFragment)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Requests a code each time the view is created, so returning to this fragment fetches a
        // new code rather than reusing an old one.
        viewModel.getTVToken()
    }

    @Composable
    override fun SetComposition() {
        // Initial values before the first emission: no code, loading shown, not expired, so the
        // spinner overlay covers the screen until the view model reports otherwise.
        SetFragmentComposition(
            qrCode = viewModel.qrCode.collectAsState(initial = null).value,
            isLoading = viewModel.loading.collectAsState(initial = true).value,
            isExpired = viewModel.expired.collectAsState(initial = false).value,
            onBackClick = { navigation.back() },
            onRepeatClick = { viewModel.getTVToken() },
            onRefreshClick = { viewModel.getTVToken() }
        )
    }

    @Composable
    fun SetFragmentComposition(
        qrCode: TvAuthCode?,
        isLoading: Boolean,
        isExpired: Boolean,
        onBackClick: () -> Unit,
        onRepeatClick: () -> Unit,
        onRefreshClick: () -> Unit,
    ) {
        // remember keeps the same requester across recompositions; this one is attached to both
        // the Refresh button and the expired overlay's Repeat button.
        val primaryFocusRequester = remember { FocusRequester() }
        val secondaryFocusRequester = remember { FocusRequester() }
        // Key handling sits on the root Box, so it sees D-pad and Back events that the focused
        // buttons do not consume.
        val modifier = Modifier.background(ThemeColors.background)
            .onGloballyPositioned { primaryFocusRequester.requestFocus() }
            .onKeyEvent {
                when {
                    // Up and Down are taken only while expired, moving focus between the Get back
                    // button (up) and the Repeat button (down) in the overlay row; otherwise they
                    // pass through.
                    it.key == Key.DirectionUp && isExpired -> {
                        secondaryFocusRequester.requestFocus()
                        true
                    }
                    it.key == Key.DirectionDown && isExpired -> {
                        primaryFocusRequester.requestFocus()
                        true
                    }
                    // The Back key-down is consumed with no action, so the back action runs once,
                    // on key-up, instead of on both events.
                    it.key == Key.Back && it.type != KeyEventType.KeyUp -> true
                    // On Back key-up, an expired code triggers a repeat request rather than
                    // leaving; otherwise the screen navigates back.
                    it.key == Key.Back -> {
                        if (isExpired){
                            onRepeatClick.invoke()
                        } else {
                            navigation.back()
                        }
                        true
                    }
                    else -> false
                }
            }
        Box(modifier) {
            Column(Modifier.fillMaxSize()) {
                TitleText(
                    stringResource(id = R.string.tv_auth_title),
                    Modifier.align(Alignment.CenterHorizontally).padding(top = 50.dp)
                )
                // weight(1f) lets this row take all height between the title and the Refresh
                // button; its two side columns also use weight(1f), so they split the width
                // equally around the separator.
                Row(Modifier.weight(1f)) {
                    Column(Modifier.weight(1f).padding(top = 60.dp)) {
                        SubtitleText(
                            stringResource(id = R.string.tv_auth_section_web_title),
                            Modifier.align(Alignment.CenterHorizontally)
                        )
                        Row(Modifier.padding(top = 30.dp)) {
                            Image(
                                painterResource(id = R.drawable.ic_tv_list_1),
                                contentDescription = null,
                                modifier = Modifier.padding(start = 48.dp).size(20.dp))
                            val option12 = stringResource(R.string.tv_auth_web_option_1_2)
                            // Device models that get alternative wording; the same list is
                            // repeated for the QR link below, so both must be edited together to
                            // keep the text and the link in agreement.
                            val xiaomiDevices = listOf("MIBOX3", "MIBOX4", "MiTV-AESP0", "MiTV-AXSO0", "MiTV-AXSO1", "MiTV-AXSO2", "MiTV-AYFR0", "MiTV-MOOQ0", "MiTV-MOOQ1", "MiTV-MOOQ2", "MiTV-MOOQ3", "MiTV-MSSP0", "MiTV-MSSP1", "MiTV-MSSP2", "MiTV-MSSP3")
                            // Build.MODEL must match an entry exactly (case-sensitive); any other
                            // model keeps the default wording.
                            val option12toShowInApp = if (Build.MODEL in xiaomiDevices) {
                                stringResource(R.string.tv_auth_web_option_1_2_xiaomi)
                            } else {
                                option12
                            }
                            // The sentence is built from three string resources, with only the
                            // middle part drawn in the secondary text color.
                            AnnotatedBodyText(
                                buildAnnotatedString {
                                    append(stringResource(R.string.tv_auth_web_option_1_1))
                                    withStyle(
                                        style = SpanStyle(
                                            color = ThemeColors.textSecondary
                                        )
                                    ) {
                                        append(option12toShowInApp)
                                    }
                                    append(stringResource(R.string.tv_auth_web_option_1_3))
                                },
                                Modifier.padding(start = 12.dp).weight(1f))
                        }
                        Row(Modifier.padding(top = 20.dp)) {
                            Image(
                                painterResource(id = R.drawable.ic_tv_list_2),
                                contentDescription = null,
                                modifier = Modifier.padding(start = 48.dp).size(20.dp))
                            BodyText(
                                stringResource(id = R.string.tv_auth_web_option_2),
                                Modifier.padding(start = 12.dp).weight(1f))
                        }
                        // Shows the raw code for manual entry; while no code has arrived it shows
                        // an empty string.
                        CodeText(
                            qrCode?.code ?: "",
                            Modifier.padding(start = 80.dp, top = 11.dp)
                        )

                        BodyText(
                            stringResource(id = R.string.tv_auth_refreshing),
                            Modifier.padding(start = 48.dp, top = 30.dp))
                    }

                    // Vertical separator with a caption between the two sign-in options
                    Column(Modifier.padding(top = 60.dp, bottom = 0.dp).align(Alignment.Top)) {
                        // Two equally weighted 1 dp lines with the caption between them, so the
                        // caption stays at the vertical middle of the separator.
                        Box(
                            Modifier.weight(1f).align(Alignment.CenterHorizontally).width(1.dp)
                                .background(ThemeColors.shadow))
                        TitleText(
                            stringResource(id = R.string.tv_auth_middle),
                            Modifier.padding(top = 20.dp, bottom = 20.dp),
                            ThemeColors.white)
                        Box(
                            Modifier.weight(1f).align(Alignment.CenterHorizontally).width(1.dp)
                                .background(ThemeColors.shadow))
                    }

                    Column(Modifier.weight(1f).padding(top = 60.dp)) {
                        SubtitleText(
                            stringResource(id = R.string.tv_auth_section_app_title),
                            Modifier.wrapContentHeight(Alignment.Top).align(Alignment.CenterHorizontally))
                        BodyText(
                            stringResource(id = R.string.tv_auth_app_option_1),
                            Modifier.padding(start = 12.dp, top = 25.dp).align(Alignment.CenterHorizontally)
                                .widthIn(max = 265.dp),
                            TextAlign.Center)
                        val density = LocalDensity.current
                        val code = qrCode?.code
                        // With no code yet, the QR image is left out entirely and the caption
                        // below moves up.
                        if (code != null) {
                            val link = "https://play.example/tv?code=$code"
                            val xiaomiLink = "https://play.example/tv/xiaomi?code=$code"
                            // Xiaomi devices get their own sign-in link
                            val qrLink = if (Build.MODEL in listOf("MIBOX3", "MIBOX4", "MiTV-AESP0", "MiTV-AXSO0", "MiTV-AXSO1", "MiTV-AXSO2", "MiTV-AYFR0", "MiTV-MOOQ0", "MiTV-MOOQ1", "MiTV-MOOQ2", "MiTV-MOOQ3", "MiTV-MSSP0", "MiTV-MSSP1", "MiTV-MSSP2", "MiTV-MSSP3")) {
                                xiaomiLink
                            } else {
                                link
                            }
                            // Converts 124 dp to pixels for the current screen; for example, at
                            // density 2.0 this gives 248, so the QR bitmap is 248 × 248 px.
                            val qrSize = with(density) { 124.dp.toPx() }.toInt()
                            // QRGen renders the link into an image file of the requested size; the
                            // file is then read back as a Bitmap below.
                            val file = QRCode.from(qrLink).withSize(qrSize, qrSize).file()
                            val options = BitmapFactory.Options()
                            options.inPreferredConfig = Bitmap.Config.ARGB_8888
                            // ARGB_8888 asks the decoder for a full-color 32-bit bitmap, which
                            // BitmapPainter then draws.
                            val bitmap = BitmapFactory.decodeFile(file.path, options)
                            Image(
                                painter = BitmapPainter(bitmap.asImageBitmap()),
                                contentDescription = null,
                                modifier = Modifier.padding(top = 20.dp).align(Alignment.CenterHorizontally)
                                    .clip(RoundedCornerShape(10.dp)).wrapContentSize()
                            )
                        }
                        BodyText(
                            stringResource(id = R.string.tv_auth_refreshing),
                            Modifier.padding(top = 19.dp).align(Alignment.CenterHorizontally),
                            TextAlign.Center)
                    }
                }
                // Refresh requests a new code; its focusRequester is the one the root requests on
                // layout, so it receives focus when no overlay is shown.
                PrimaryButton(
                    stringResource(R.string.tv_auth_refresh),
                    Modifier.padding(top = 18.dp, bottom = 18.dp).width(282.dp)
                        .align(Alignment.CenterHorizontally).focusable()
                        .focusRequester(primaryFocusRequester),
                    onClick = { onRefreshClick() },
                )
            }

            // Later children of the Box are drawn on top, so this overlay covers the content while
            // loading; if the expired overlay is also shown, that one is drawn above it.
            if (isLoading) {
                Box(Modifier.fillMaxSize().background(ThemeColors.overlay)) {
                    CircularProgressIndicator(
                        Modifier.align(Alignment.Center),
                        color = ThemeColors.primary,
                        strokeWidth = 2.dp)
                }
            }
            // Expired overlay: its buttons are the focus targets for the Up/Down handling in the
            // root modifier.
            if (isExpired) {
                Box(Modifier.fillMaxSize().background(ThemeColors.overlay)) {
                    TitleText(stringResource(R.string.tv_auth_expired_title), Modifier.align(Alignment.Center))
                    Row(Modifier.align(Alignment.BottomCenter).padding(bottom = 55.dp)) {
                        // Get back calls onBackClick, which navigates back; the Back key while
                        // expired repeats the request instead, so the two do not act the same.
                        SecondaryButton(
                            stringResource(R.string.tv_auth_get_back),
                            Modifier.padding(start = 10.dp, end = 10.dp).width(282.dp).focusable()
                                .focusRequester(secondaryFocusRequester),
                            onClick = { onBackClick() },
                        )
                        // Repeat shares primaryFocusRequester with the Refresh button, so the
                        // focus request made on layout can land on this button while the overlay
                        // is shown.
                        PrimaryButton(
                            stringResource(R.string.tv_auth_repeat),
                            Modifier.padding(start = 10.dp, end = 10.dp).width(282.dp).focusable()
                                .focusRequester(primaryFocusRequester),
                            onClick = { onRepeatClick() },
                        )
                    }
                }
            }
        }
    }
}
