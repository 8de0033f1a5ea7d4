/*
 * Renders one intro offerwall task as a card with a Coil-loaded background image, the task title,
 * one TaskView per subtask, a single action button and a progress indicator over the top. The
 * button's text, icon and enabled flag all come from the state of the last subtask. A click passes
 * the task id, a claimed flag and the task link to onActionClick. The navigation and VK connect
 * callback are handed unchanged to each TaskView.
 */
package games.my.cloud.feature_offerwall.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage
import coil.request.ImageRequest

import games.my.cloud.R
import games.my.cloud.base.Navigation2
import games.my.cloud.base.ui.theme.PrimaryButton
import games.my.cloud.base.ui.theme.ThemeColors
import games.my.cloud.base.ui.theme.TitleText
import games.my.cloud.repositories.offerwall.IntroSubtaskType
import games.my.cloud.repositories.offerwall.IntroTask
import games.my.cloud.repositories.offerwall.TaskState

@Composable
fun IntroTaskCardView(
    task: IntroTask,
    navigation: Navigation2? = null,
    vkConnectCallback: () -> Unit = {},
    onActionClick: (taskId: Long, rewardEarned: Boolean, link: String) -> Unit
) {
    // The card's own colour is transparent so that the gradient, drawn by the background modifier
    // with 28dp rounded corners, is what shows.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 250.dp)
            .background(ThemeColors.gradientCard, RoundedCornerShape(28.dp)),
        backgroundColor = Color.Transparent
    ) {
        // BoxWithConstraints is used so the title width below can depend on the width actually
        // available.
        BoxWithConstraints(
            contentAlignment = Alignment.Center,
        ) {
            val context = LocalContext.current
            // Fades in over 100 ms once loaded, with the img_intro_card drawable shown until then.
            val imageRequest = ImageRequest.Builder(context).data(task.imageUrl)
                .crossfade(100)
                .build()
            // Takes 80% of the width, starts 60dp down and is shifted 100dp right, so it overhangs
            // the right edge. The Column that follows is drawn over it.
            AsyncImage(
                model = imageRequest,
                contentDescription = null,
                contentScale = ContentScale.FillWidth,
                placeholder = painterResource(id = R.drawable.img_intro_card),
                modifier = Modifier
                    .fillMaxWidth(fraction = 0.8f)
                    .padding(
                        start = 0.dp,
                        top = 60.dp,
                        end = 0.dp,
                        bottom = 0.dp
                    )
                    .offset(x = 100.dp)
            )

            Column(Modifier.padding(all = 24.dp)) {
                Row(horizontalArrangement = Arrangement.Center) {
                    // The title cap follows the box width. At a maxWidth of 320dp the cap is
                    // 280dp, while at 300dp or less it is 220dp.
                    TitleText(
                        text = task.title,
                        modifier = Modifier.widthIn(
                            max = if (this@BoxWithConstraints.maxWidth > 300.dp) 280.dp else 220.dp,
                        ),
                        fontSize = 16.sp,
                        lineHeight = 24.sp,
                        textAlign = TextAlign.Start
                    )
                }
                Spacer(modifier = Modifier.size(24.dp))
                Row(
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column {
                        task.subtasks.forEach {
                            TaskView(
                                state = it.state,
                                taskId = it.id,
                                groupLink = when (it.type) {
                                    // Only VK_GROUP subtasks get a group link, built from a string
                                    // resource. Every other type gets an empty link.
                                    IntroSubtaskType.VK_GROUP -> "https://vk.com/" + stringResource(id = R.string.offerwall_vk_group_id)
                                    else -> ""
                                },
                                type = it.type,
                                navigation = navigation,
                                vkConnectCallback = vkConnectCallback
                            )
                            Spacer(modifier = Modifier.size(16.dp))
                        }
                    }
                }
                Spacer(modifier = Modifier.size(28.dp))
                Row(
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Bottom
                ) {
                    // last() throws on an empty list, so the task must have at least one subtask.
                    // If the last subtask is LOCKED, the button is disabled and shows the gift
                    // icon. If it is DONE, the button is enabled with the gift icon and claimed is
                    // true. Any other state gives an enabled button with the retry icon and the
                    // check text.
                    val enabled = task.subtasks.last().state == TaskState.LOCKED
                    val claimed = task.subtasks.last().state == TaskState.DONE
                    PrimaryButton(
                        text = stringResource(
                            id = if (enabled || claimed) R.string.offerwall_intro_action else R.string.offerwall_intro_action_check
                        ),
                        modifier = Modifier.fillMaxWidth(fraction = 1f),
                        enabled = !enabled,
                        icon = if (enabled || claimed) R.drawable.ic_gift else R.drawable.ic_retry,
                    ) {
                        // The claimed flag goes in as rewardEarned, so it is true only when the
                        // last subtask is DONE.
                        onActionClick(task.id, claimed, task.link)
                    }
                }
            }
        }
        // This Row sits after the BoxWithConstraints inside the Card, so the indicator is drawn
        // above the card content, inset 24dp.
        Row(Modifier.padding(all = 24.dp)) {
            // Points, current progress and maximum progress are passed in that order.
            TaskCircularIndicatorView(task.points, task.progress, task.maxProgress)
        }
    }
}
