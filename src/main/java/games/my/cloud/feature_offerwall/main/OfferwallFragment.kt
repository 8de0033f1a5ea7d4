/*
 * Renders the offerwall screen with Compose and turns the view model's effects into navigation.
 * SetComposition collects four view-model flows into state and passes them to
 * SetFragmentComposition. That function draws an optional header, then the intro card with its
 * hint and banner while the intro is not done, then the regular task cards. Card clicks call back
 * into the view model, which answers with OfferwallEffect values that handleEvent turns into
 * navigation or error handling. onResume asks for fresh values each time the screen comes back to
 * the foreground.
 */
package games.my.cloud.feature_offerwall.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.ui.fastlogin.VkFastLoginBottomSheetFragment
import games.my.cloud.R
import games.my.cloud.base.Navigation2
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.ui.theme.Text
import games.my.cloud.base.ui.theme.ThemeColors
import games.my.cloud.feature_offerwall.ui.IntroTaskCardView
import games.my.cloud.feature_offerwall.ui.RegularTaskCardView
import games.my.cloud.feature_offerwall.ui.RegularTasksUnavailableBannerView
import games.my.cloud.repositories.offerwall.IntroTask
import games.my.cloud.repositories.offerwall.RegularTask
import games.my.cloud.repositories.offerwall.TaskState
import javax.inject.Inject
import kotlinx.coroutines.delay

class OfferwallFragment : BaseScreenFragment() {

    /**
     * The view model is scoped to this fragment through the viewModels delegate. It supplies the
     * flows and receives the click callbacks.
     */
    override val viewModel by viewModels<OfferwallViewModel>()
    /**
     * Field-injected and lateinit, so it must be set before composition or handleEvent reads it;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var navigation: Navigation2

    @Composable
    override fun SetComposition() {
        // Until a flow emits, its initial value is used: no reward, loading, no intro task and an
        // empty list. So the first frame shows no cards.
        val ableToGetReward by viewModel.ableToGetReward.collectAsState(initial = false)
        val isLoading by viewModel.loading.collectAsState(initial = true)
        val introTask by viewModel.selectedTask.collectAsState(initial = null)
        val tasks by viewModel.tasks.collectAsState(initial = listOf())
        // The first card only turns while both flags hold. For example, loading=true and
        // ableToGetReward=true gives true, and once loading emits false the flag drops back to
        // false.
        SetFragmentComposition(
            isIntroDoneState = ableToGetReward,
            shouldShowFirstCardTurn = isLoading && ableToGetReward,
            introTask = introTask,
            regularTasks = tasks
        )
    }

    @Composable
    fun SetFragmentComposition(
        isIntroDoneState: Boolean,
        shouldShowFirstCardTurn: Boolean,
        introTask: IntroTask?, regularTasks: List<RegularTask>
    ) {
        // Kept across recompositions and starts false. It flips to true once, from the
        // LaunchedEffect below.
        var shouldShowAsterisk by remember { mutableStateOf(false) }
        // BoxWithConstraints exposes maxHeight, so the Surface takes exactly the height available
        // to it.
        BoxWithConstraints {
            Surface(
                modifier = Modifier.height(maxHeight).fillMaxWidth(),
                color = ThemeColors.primaryDark
            ) {
                Column(
                    modifier = Modifier.padding(horizontal = 16.dp)
                ) {
                    // Title and back button are shown only on phones
                    if (!resources.getBoolean(R.bool.isTablet)) {
                        Row(
                            modifier = Modifier
                                .height(dimensionResource(R.dimen.action_bar_height))
                                .padding(start = 4.dp)
                                .fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_back_arrow),
                                contentDescription = null,
                                modifier = Modifier
                                    .clickable(
                                        interactionSource = MutableInteractionSource(),
                                        indication = null,
                                        onClick = { navigation.back() }
                                    )
                            )
                            Spacer(modifier = Modifier.width(20.dp))
                            Text(
                                text = stringResource(R.string.offerwall_main_title),
                                fontSize = 22.sp,
                                lineHeight = 28.sp
                            )
                        }
                    }
                    // Item order is a top spacer, then the intro block, then one item per regular
                    // task, then the asterisk row.
                    LazyColumn {
                        item { Spacer(modifier = Modifier.height(16.dp)) }
                        if (!isIntroDoneState) {
                            // If the intro is not done but no task has been selected yet, the
                            // whole intro block, including the banner, is skipped.
                            introTask?.let { task ->
                                item {
                                    // taskVerification must be non-empty, since first() throws on
                                    // an empty list. A LOCKED first step selects the
                                    // before-connect hint; any other state selects the
                                    // after-connect hint.
                                    val hint = if (task.taskVerification.first().state == TaskState.LOCKED) {
                                        stringResource(R.string.offerwall_info_before_VK_Connect)
                                    } else {
                                        stringResource(R.string.offerwall_info_after_VK_Connect)
                                    }
                                    val padding = 8.dp

                                    Spacer(modifier = Modifier.height(padding))
                                    // vkConnectCallback opens the VK fast-login bottom sheet,
                                    // offering only the VK OAuth service. It is shown on the
                                    // parent fragment manager under this fragment's tag.
                                    IntroTaskCardView(
                                        task = task,
                                        navigation = navigation,
                                        vkConnectCallback = {
                                            val oAuthVariants = listOf(VkOAuthService.VK)

                                            VkFastLoginBottomSheetFragment.Builder()
                                                .setOAuthServices(oAuthVariants)
                                                .show(parentFragmentManager, tag)
                                        },
                                        // The card hands its link last; the success screen shows the
                                        // intro's reward, its points as the card shows them.
                                        onActionClick = { taskId, rewardEarned, _ ->
                                            viewModel.introActionClicked(rewardEarned, taskId, "+${task.points}")
                                        }
                                    )
                                    Spacer(modifier = Modifier.height(padding))
                                    Row {
                                        Image(
                                            painter = painterResource(id = R.drawable.ic_info),
                                            contentDescription = null
                                        )
                                        Spacer(modifier = Modifier.width(padding))
                                        Text(
                                            text = hint,
                                            fontSize = 11.sp,
                                            lineHeight = 16.sp,
                                            fontStyle = FontStyle.Italic,
                                            color = ThemeColors.textSecondary
                                        )
                                    }
                                    Spacer(modifier = Modifier.height(16.dp))
                                    // The banner appears only inside the intro block, so it is
                                    // hidden once the intro is done.
                                    RegularTasksUnavailableBannerView()
                                    Spacer(modifier = Modifier.height(16.dp))
                                }
                            }
                        }
                        // itemsIndexed provides the position, and only index 0 can receive the
                        // turn animation.
                        itemsIndexed(regularTasks) { index, task ->
                            val isFirstAndAnimated = shouldShowFirstCardTurn && index == 0
                            // A click passes the task's id and reward to the view model, and the
                            // animation-finished callback does nothing.
                            RegularTaskCardView(
                                task = task,
                                shouldTurnOnStart = isFirstAndAnimated,
                                navigateToReward = { viewModel.regularActionClicked(task.id, task.reward) },
                                onAnimationPlayed = {}
                            )
                            Spacer(
                                modifier = Modifier
                                    .height(8.dp)
                            )
                        }
                        // Both conditions are needed: the intro must still be pending and the
                        // delayed flag must already be set.
                        if (!isIntroDoneState && shouldShowAsterisk) {
                            item { AsteriskRowView() }
                        }
                    }
                }
            }
        }
        // Reveal the asterisk row shortly after the first composition
        LaunchedEffect(Unit) {
            // LaunchedEffect(Unit) runs once each time this composable enters composition. If it
            // leaves and re-enters, the remembered flag resets to false and the 300 ms wait runs
            // again.
            delay(300)
            shouldShowAsterisk = true
        }
    }

    /**
     * Every OfferwallEffect from the view model comes through this single dispatch.
     */
    override fun handleEvent(screenEvent: OfferwallEffect) {
        when (screenEvent) {
            // loadValues sends Loading itself: reloading here again would never end.
            is OfferwallEffect.Loading -> Unit
            is OfferwallEffect.GoToSuccess -> {
                // Both destinations receive the reward string as the success screen's subtitle.
                val pair = "SUBTITLE" to screenEvent.rewardString
                // The isTablet resource picks the navigation action. Tablets use the action
                // defined from settingsMainFragment, phones the one from offerwallFragment, and
                // both carry the same TITLE and SUBTITLE bundle.
                if (resources.getBoolean(R.bool.isTablet)) {
                    navigation.navigate(
                        R.id.action_settingsMainFragment_to_offerwallSuccessFragment,
                        bundleOf(pair, "TITLE" to getString(R.string.offerwall_reward_success))
                    )
                } else {
                    navigation.navigate(
                        R.id.action_offerwallFragment_to_offerwallRewardSuccessFragment,
                        bundleOf(pair, "TITLE" to getString(R.string.offerwall_reward_success))
                    )
                }
            }
            is OfferwallEffect.Error -> handleError(screenEvent.throwable, viewModel)
        }
    }

    /**
     * Runs each time the fragment returns to the foreground, for example after the success screen
     * or the VK login sheet is closed.
     */
    override fun onResume() {
        super.onResume()
        // loadValues is called on every resume, so task state and reward availability are fetched
        // again each time the screen is shown.
        viewModel.loadValues()
    }
}
