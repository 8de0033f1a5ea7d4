/*
 * Shows a centered registration dialog in Compose that lists rule documents as links and offers an
 * agreement checkbox, a newsletter checkbox and one action button. onCreate passes the hosting
 * activity to the view model when it is a LoadingHost, then starts loading the documents.
 * renderContent collects the view model's rules, loading and error flows and hands them, with the
 * local checkbox state, to SetComposition. The button either accepts the rules with the newsletter
 * choice or retries after an error. handleEvents maps screen events to navigation or view model
 * calls.
 */
package games.my.cloud.feature_register

import android.os.Bundle
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import games.my.cloud.R
import games.my.cloud.base.LoadingHost
import games.my.cloud.base.Navigation2 as Navigator
import games.my.cloud.base.extentions.openUrl
import games.my.cloud.base.ui.theme.ThemeColors.accent as AccentColor
import games.my.cloud.base.ui.theme.CloudCheckbox as AppCheckbox
import games.my.cloud.base.ui.theme.BodyText
import games.my.cloud.base.ui.theme.LinkText
import games.my.cloud.base.ui.theme.PrimaryButton
import games.my.cloud.base.ui.theme.TitleText
import java.lang.ref.WeakReference
import javax.inject.Inject
import documents.Document as Rule

@AndroidEntryPoint
class RegisterFragment: HiltRegisterDialog<ScreenEvent>() {

    /**
     * Scoped to this fragment by viewModels, so its flows and loading state outlive configuration
     * changes of the dialog.
     */
    override val viewModel by viewModels<RegisterViewModel>()

    @Inject
    lateinit var navigation: Navigator

    override fun getDialogType(): DialogType = DialogType.CENTER

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (activity as? LoadingHost)?.let {
            // A WeakReference does not keep the activity from being garbage collected, even though
            // the view model can outlive it.
            viewModel.loadingHost = WeakReference(it)
        }

        // Loading starts on every onCreate, including a recreation after a configuration change.
        viewModel.loadDocuments()
    }

    @Composable
    override fun renderContent() {
        // rememberSaveable keeps both flags across recreation. Both start unchecked, so the user
        // must opt in to each.
        var agreeChecked by rememberSaveable { mutableStateOf(false) }
        var newsChecked by rememberSaveable { mutableStateOf(false) }

        val rules by viewModel.rules.collectAsState()
        val isLoading by viewModel.isLoading.collectAsState()
        val isError by viewModel.isError.collectAsState()

        // Only the newsletter flag reaches the view model. The agree flag just decides whether the
        // button is enabled.
        SetComposition(
            rules = rules,
            agreeChecked = agreeChecked,
            newsLetterChecked = newsChecked,
            isLoading = isLoading,
            isError = isError,
            onAgreeChanged = { agreeChecked = it },
            onNewsLetterChanged = { newsChecked = it },
            onConfirm = { viewModel.acceptRules(newsChecked) },
            onRepeat = { viewModel.retry() },
        )
    }

    @Composable
    fun SetComposition(
        rules: List<Rule>,
        agreeChecked: Boolean,
        newsLetterChecked: Boolean,
        isLoading: Boolean,
        isError: Boolean,
        onAgreeChanged: (Boolean) -> Unit,
        onNewsLetterChanged: (Boolean) -> Unit,
        onConfirm: () -> Unit,
        onRepeat: () -> Unit
    ) {
        Column {
            TitleText(stringResource(id = R.string.register_title))

            Row(
                modifier = Modifier.padding(top = 16.dp)
            ) {
                AppCheckbox(
                    agreeChecked,
                    Modifier
                        .padding(end = 12.dp)
                        .size(24.dp),
                    onAgreeChanged
                )
                Column {
                    // Clicking the text flips the checkbox through the same callback, so the whole
                    // text works as the checkbox label.
                    BodyText(
                        stringResource(id = R.string.register_policy_text),
                        Modifier
                            .fillMaxWidth()
                            .clickable { onAgreeChanged(!agreeChecked) }
                    )

                    LazyColumn(
                        modifier = Modifier.padding(top = 2.dp)
                    ) {
                        // Each rule becomes a link that opens its url with the fragment's context.
                        // requireContext throws if the fragment is no longer attached when the
                        // link is clicked.
                        items(rules) { rule ->
                            LinkText(
                                rule.title,
                                Modifier
                                    .clickable { requireContext().openUrl(rule.url) }
                                    .padding(top = 2.dp)
                            )
                        }
                    }
                }
            }

            Row(
                modifier = Modifier.padding(top = 16.dp)
            ) {
                AppCheckbox(
                    newsLetterChecked,
                    Modifier
                        .padding(end = 12.dp)
                        .size(24.dp),
                    onNewsLetterChanged
                )
                Column {
                    BodyText(
                        stringResource(id = R.string.register_newsletter_text),
                        Modifier
                            .fillMaxWidth()
                            .clickable { onNewsLetterChanged(!newsLetterChecked) }
                    )
                }
            }

            // Enabled when agree is checked and nothing is loading, or whenever there is an error.
            // For example, with an error and agree unchecked the button is enabled, shows the
            // repeat label and calls retry. With agree checked during loading it is disabled.
            PrimaryButton(
                stringResource(if (isError) R.string.register_action_repeat else R.string.register_action_run),
                Modifier
                    .padding(top = 24.dp, end = 16.dp)
                    .align(Alignment.End),
                (agreeChecked && !isLoading) || isError,
                if (isError) onRepeat else onConfirm
            )

            // The progress bar appears under the button only while loading.
            if (isLoading) {
                LinearProgressIndicator(
                    modifier = Modifier.fillMaxWidth(),
                    color = AccentColor
                )
            }
        }
    }

    /**
     * Idle is ignored. AcceptRules uses the flag carried by the event, not the checkbox state held
     * in the composition.
     */
    override fun handleEvents(screenEvent: ScreenEvent) {
        when (screenEvent) {
            ScreenEvent.OpenLibrary -> {
                // Goes to the library through a global navigation action once registration is
                // done.
                navigation.navigate(R.id.action_global_libraryFragment)
            }
            is ScreenEvent.AcceptRules -> viewModel.acceptRules(screenEvent.isNewsEnable)
            ScreenEvent.LoadDocuments -> viewModel.loadDocuments()
            is ScreenEvent.Idle -> Unit
        }
    }
}
