package games.my.cloud.feature_offerwall.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import games.my.cloud.R
import games.my.cloud.base.Navigation2
import games.my.cloud.base.ui.theme.ThemeColors
import games.my.cloud.base.ui.theme.ThemeText
import games.my.cloud.repositories.offerwall.IntroSubtaskType
import games.my.cloud.repositories.offerwall.TaskState

/** The two faces of a task card and the turn (degrees about the vertical axis) that shows each. */
enum class CardFace(val angle: Float) {
    FRONT(0f), BACK(180f);

    val next: CardFace get() = if (this == FRONT) BACK else FRONT
}

/** How a task's time left is shown: not yet available, under a day, under three days, more. */
enum class TimeLeft { AVAILABLE_IN, RED, YELLOW, GREEN }

/**
 * One step of the intro task: its state and what to do. The VK group step opens [groupLink], the
 * VK Connect step runs [vkConnectCallback]; a done step does nothing.
 */
@Composable
fun TaskView(
    state: TaskState,
    taskId: Long,
    groupLink: String,
    type: IntroSubtaskType,
    navigation: Navigation2?,
    vkConnectCallback: () -> Unit,
) {
    val context = LocalContext.current
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.clickable(enabled = state != TaskState.DONE) {
            when (type) {
                IntroSubtaskType.VK_GROUP -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(groupLink)))
                IntroSubtaskType.VK_CONNECT -> vkConnectCallback()
            }
        }
    ) {
        CheckStateView(if (state == TaskState.DONE) TaskState.OPENED else TaskState.LOADED)
        Spacer(Modifier.width(12.dp))
        ThemeText(
            text = stringResource(
                if (type == IntroSubtaskType.VK_GROUP) R.string.offerwall_subtask_vk_group else R.string.offerwall_subtask_vk_connect
            ),
            fontSize = 14.sp,
        )
    }
}

/** The points of the intro task with its [progress] of [maxProgress] steps drawn round them. */
@Composable
fun TaskCircularIndicatorView(points: Int, progress: Int, maxProgress: Int) {
    Box(contentAlignment = Alignment.Center) {
        RoundedCircularProgressIndicator(if (maxProgress > 0) progress.toFloat() / maxProgress else 0f)
        ThemeText(text = "+$points", fontSize = 12.sp)
    }
}

/** A regular task's [current] of [total] done drawn round, in the colour of its [state]. */
@Composable
fun TaskCircularIndicatorView(state: TaskState, current: Long, total: Long) {
    Box(contentAlignment = Alignment.Center) {
        RoundedCircularProgressIndicator(
            if (total > 0) current.toFloat() / total else 0f,
            color = if (state == TaskState.DONE || state == TaskState.PAYED) ThemeColors.success else ThemeColors.accent
        )
        ThemeText(text = "$current/$total", fontSize = 10.sp)
    }
}

/** A progress bar with round ends: [color] fills [progress] of the [trackColor] track. */
@Composable
fun RoundedLinearProgressIndicator(progress: Float, modifier: Modifier = Modifier, trackColor: Color, color: Color) {
    LinearProgressIndicator(
        progress = progress,
        modifier = modifier.clip(RoundedCornerShape(50)),
        color = color,
        backgroundColor = trackColor
    )
}
