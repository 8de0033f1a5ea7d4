/*
 * Shows a TV registration screen where the user must accept rules, linked as documents, before
 * continuing, and may opt into a newsletter. The fragment reads the rules list, loading flag and
 * error flag from RegisterViewModel as state and passes them with local checkbox state into
 * RenderScreen. The confirm button sends the newsletter choice to the view model, and ScreenEvent
 * values from the base class are turned into navigation or further view model calls. Document
 * loading starts in onCreate, after the activity, if it is a LoadingHost, has been handed to the
 * view model.
 */
package games.my.cloud.feature_register

import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import documents.Document

import games.my.cloud.R
import games.my.cloud.base.LoadingHost
import games.my.cloud.base.Navigation2
import games.my.cloud.base.extentions.openUrl
import games.my.cloud.base.ui.theme.BodyText
import games.my.cloud.base.ui.theme.LinkText
import games.my.cloud.base.ui.theme.CheckBoxCloud as OnboardingTVButton
import games.my.cloud.base.ui.theme.PrimaryButton
import games.my.cloud.base.ui.theme.ThemeColors
import games.my.cloud.base.ui.theme.TitleText

import java.lang.ref.WeakReference

import javax.inject.Inject

import kotlinx.coroutines.delay

class RegisterTVFragment : HiltRegisterTVFragment<ScreenEvent>() {

    /**
     * Injected by Hilt and used only to leave this screen for the library once the view model
     * emits OpenLibrary.
     */
    @Inject
    lateinit var navigation: Navigation2

    /**
     * Created with viewModels(), so the same instance is kept across configuration changes while
     * this fragment's scope lives.
     */
    override val viewModel: RegisterViewModel by viewModels()

    @Composable
    override fun renderContent() {
        // The checkbox choices live here rather than in the view model; rememberSaveable keeps
        // them across recreation, so a rotated or restored screen keeps what the user ticked.
        var agreeChecked by rememberSaveable { mutableStateOf(false) }
        var newsChecked by rememberSaveable { mutableStateOf(false) }
        val rules by viewModel.rules.collectAsState()
        val isLoading by viewModel.isLoading.collectAsState()
        val isError by viewModel.isError.collectAsState()

        // onConfirm reads newsChecked when the button is clicked, not when the lambda is built,
        // because it reads the delegated state property.
        RenderScreen(
            rules = rules,
            agreeChecked = agreeChecked,
            newsLetterChecked = newsChecked,
            isLoading = isLoading,
            isError = isError,
            onAgreeChanged = {
                agreeChecked = it
            },
            onNewsLetterChanged = {
                newsChecked = it
            },
            onConfirm = {
                viewModel.acceptRules(newsChecked)
            },
            onRepeat = {
                viewModel.retry()
            }
        )
    }

    /**
     * Maps each ScreenEvent to one action; ShowError needs no action here.
     */
    override fun handleEvents(screenEvent: ScreenEvent) {
        when (screenEvent) {
            is ScreenEvent.ShowError -> {
            }
            ScreenEvent.OpenLibrary -> {
                navigation.navigate(R.id.action_global_libraryFragment)
            }
            is ScreenEvent.AcceptRules -> {
                // Passes the newsletter flag carried by the event, not the local checkbox state.
                viewModel.acceptRules(screenEvent.isNewsEnable)
            }
            ScreenEvent.LoadDocuments -> {
                viewModel.loadDocuments()
            }
        }
    }

    @Composable
    fun RenderScreen(
        rules: List<Document>,
        agreeChecked: Boolean,
        newsLetterChecked: Boolean,
        isLoading: Boolean,
        isError: Boolean,
        onAgreeChanged: (Boolean) -> Unit,
        onNewsLetterChanged: (Boolean) -> Unit,
        onConfirm: () -> Unit,
        onRepeat: () -> Unit
    ) {
        // Shared by the agree checkbox and the LaunchedEffect below, so the D-pad starts on the
        // first checkbox.
        val focusRequester = remember { FocusRequester() }
        Box(modifier = Modifier.fillMaxSize()) {
            Image(
                painter = painterResource(R.drawable.img_doreg_tv),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxHeight()
                    .align(Alignment.CenterEnd),
                contentScale = ContentScale.Crop
            )

            // Horizontal shade over the background image
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .matchParentSize()
                    .align(Alignment.CenterEnd)
                    .background(
                        Brush.horizontalGradient(
                            colors = listOf(
                                ThemeColors.primaryDark,
                                ThemeColors.primaryDark,
                                Color(0xFF060606),
                                Color(0xDB000000),
                                Color(0xDB000000),
                                Color(0xC8000000),
                                Color(0xB1000000),
                                Color(0x6F000000),
                                Color(0x6B000000),
                                Color(0x00000000)
                            )
                        )
                    )
            )
        }

        Column(Modifier.padding(start = 74.dp, top = 90.dp, bottom = 60.dp)) {
            TitleText(
                text = stringResource(R.string.register_title_tv),
                color = ThemeColors.error
            )

            // weight(1f) lets this block take the height left after the title and the button,
            // keeping the button at the bottom.
            Box(Modifier.weight(1f)) {
                Column {
                    Row(Modifier.padding(top = 16.dp)) {
                        // Both onCheckedChange and the clickable modifier go through
                        // onAgreeChanged; clickable passes the inverted current value, so a select
                        // press toggles it: false becomes true.
                        OnboardingTVButton(
                            checked = agreeChecked,
                            onCheckedChange = onAgreeChanged,
                            modifier = Modifier
                                .clickable { onAgreeChanged(!agreeChecked) }
                                .focusRequester(focusRequester)
                        )
                        Column(Modifier.padding(start = 12.dp)) {
                            BodyText(
                                text = stringResource(R.string.register_policy_text),
                                modifier = Modifier.padding(top = 12.dp)
                            )

                            LazyColumn(Modifier.padding(top = 2.dp)) {
                                // One link per document, in list order; an empty rules list shows
                                // the policy text with no links.
                                items(rules) { rule ->
                                    LinkText(
                                        text = rule.title,
                                        modifier = Modifier
                                            .clickable {
                                                // requireContext() throws if the fragment is no
                                                // longer attached when the link is clicked.
                                                requireContext().openUrl(rule.url)
                                            }
                                            .padding(top = 9.dp)
                                    )
                                }
                            }
                        }
                    }

                    Row(Modifier.padding(top = 16.dp)) {
                        OnboardingTVButton(
                            checked = newsLetterChecked,
                            onCheckedChange = onNewsLetterChanged,
                            modifier = Modifier.clickable { onNewsLetterChanged(!newsLetterChecked) }
                        )
                        Column(Modifier.padding(start = 12.dp)) {
                            BodyText(
                                text = stringResource(R.string.register_newsletter_text_tv),
                                modifier = Modifier.padding(top = 12.dp)
                            )
                        }
                    }
                }
            }

            // In the error state the button always retries; otherwise it confirms. Example:
            // isError=false, agreeChecked=true, isLoading=true gives isEnable=false; once loading
            // ends it becomes true. With isError=true it is enabled whatever the checkboxes say.
            PrimaryButton(
                text = stringResource(if (isError) R.string.register_action_repeat else R.string.register_action_run_tv),
                modifier = Modifier.padding(top = 24.dp),
                isEnable = isError || (agreeChecked && !isLoading),
                onClick = if (isError) onRepeat else onConfirm
            )
        }

        // Drawn after the form, filling the full size with a background, while the view model
        // reports loading.
        if (isLoading) {
            Box(modifier = Modifier.fillMaxSize().background(ThemeColors.gradientEnd)) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = ThemeColors.error,
                    strokeWidth = 2.dp
                )
            }
        }

        // Keyed on Unit, so it runs once when RenderScreen enters composition. Focus is requested
        // at once, then again 300 ms after the view lifecycle reaches resumed, so the agree
        // checkbox ends up focused.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
            viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                delay(300)
                focusRequester.requestFocus()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host is held through a WeakReference, so the view model does not keep the activity
        // alive. If the activity is not a LoadingHost, loadingHost is left unset.
        val host = activity as? LoadingHost
        if (host != null) {
            viewModel.loadingHost = WeakReference(host)
        }
        // Runs on every onCreate, including after recreation, when the same view model instance is
        // kept.
        viewModel.loadDocuments()
    }
}
