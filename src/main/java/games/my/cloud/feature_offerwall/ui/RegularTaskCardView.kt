/*
 * Draws one offerwall task as a card that turns about its vertical axis, either when tapped or
 * once automatically on first display. The remembered currentFace drives animatedRotation, and
 * every part of the layout reads that rotation. Comparing it with half of CardFace.BACK.angle
 * picks one of two contents: an image with the title and timer, or the status line with per-step
 * progress bars. The reward button and the circular indicator are drawn in both cases. The caller
 * learns when the auto-flip has run through onAnimationPlayed, and a button press is forwarded
 * through navigateToReward.
 */
package games.my.cloud.feature_offerwall.ui

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import games.my.cloud.R
import games.my.cloud.base.ui.theme.ThemeColors.surface as CardBackgroundColor
import games.my.cloud.base.ui.theme.ThemeColors.success as TaskDoneColor
import games.my.cloud.base.ui.theme.PrimaryButton as ThemedButton
import games.my.cloud.base.ui.theme.ThemedText
import games.my.cloud.repositories.offerwall.RegularTask
import games.my.cloud.repositories.offerwall.TaskState
import kotlin.math.abs
import kotlinx.coroutines.delay

/**
 * The card takes everything it shows from task. The caller decides whether the auto-flip runs, so
 * it can clear shouldTurnOnStart once onAnimationPlayed fires.
 */
@Composable
fun RegularTaskCardView(
    task: RegularTask,
    shouldTurnOnStart: Boolean = false,
    navigateToReward: () -> Unit,
    onAnimationPlayed: () -> Unit
) {
    // Held with remember, so the face survives recomposition but is reset once the card leaves
    // composition.
    var currentFace by remember { mutableStateOf(CardFace.FRONT) }
    // Each change of currentFace retargets this 400 ms tween from the current angle, so a tap
    // during a turn reverses the turn smoothly without jumping.
    val animatedRotation by animateFloatAsState(
        targetValue = currentFace.angle,
        animationSpec = tween(
            durationMillis = 400,
            easing = FastOutSlowInEasing
        )
    )

    // Passed to clickable together with a null indication, so taps produce no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    if (shouldTurnOnStart) {
        // Flip the card, wait, then flip it back
        LaunchedEffect(key1 = Unit) {
            currentFace = currentFace.next
            // The 1500 ms wait includes the 400 ms turn, so the card rests for about 1100 ms
            // before the second change of face.
            delay(1500)
            currentFace = currentFace.next
            // Runs as soon as the second face change is set, while that 400 ms turn is still
            // animating.
            onAnimationPlayed()
        }
    }

    // The card is never shorter than 186 dp, whichever content is showing.
    val minHeight = 186.dp
    val modifier = Modifier.heightIn(min = minHeight)
    if (animatedRotation >= CardFace.BACK.angle / 2) {
        modifier.heightIn(minHeight, 100.dp)
    }

    Surface(
        modifier = modifier
            .fillMaxWidth()
            .graphicsLayer {
                rotationY = animatedRotation
                // The camera distance is scaled by density because graphicsLayer takes it in
                // pixels, which keeps the perspective of the turn alike across screens.
                cameraDistance = 12f * density
            }
            .clip(RoundedCornerShape(28.dp))
            .clickable(interactionSource = interactionSource, indication = null) {
                // Each tap moves to the next face and starts a new turn.
                currentFace = currentFace.next
            }
            .background(CardBackgroundColor),
        color = Color.Transparent
    ) {
        BoxWithConstraints(
            modifier = Modifier
                .graphicsLayer {
                    // Counter-rotate the content during the first half of the turn
                    if (animatedRotation <= CardFace.BACK.angle / 2) {
                        rotationY = abs(CardFace.BACK.angle)
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            if (animatedRotation >= CardFace.BACK.angle / 2) {
                AsyncImage(
                    model = task.imageUrl,
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(if (maxWidth <= 600.dp) 0.4f else 0.2f),
                    placeholder = painterResource(R.drawable.img_regular_card),
                    contentScale = ContentScale.Fit,
                    // Locked tasks are shown in grayscale
                    colorFilter = if (task.state == TaskState.LOCKED) {
                        // A saturation of zero removes all colour from the image.
                        ColorFilter.colorMatrix(ColorMatrix().apply { setToSaturation(0f) })
                    } else {
                        null
                    }
                )
            }
            Column(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .padding(vertical = 14.dp)
            ) {
                if (animatedRotation >= CardFace.BACK.angle / 2) {
                    Row(horizontalArrangement = Arrangement.Center) {
                        ThemedText(
                            task.title,
                            Modifier.widthIn(max = 250.dp),
                            16.sp,
                            24.sp,
                            maxLines = 5
                        )
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    Row {
                        Column {
                            // A locked task shows its time until unlock, and any other task shows
                            // its remaining time. The second flag is true only for a PAYED task
                            // whose isRewarded is exactly true, so a null value counts as false.
                            TimeLeftView(
                                if (task.state != TaskState.LOCKED) task.timeLeft else task.timeToUnlock,
                                task.state == TaskState.PAYED && task.isRewarded == true,
                                task.state == TaskState.LOCKED
                            )
                        }
                    }
                } else {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A finished task shows the done label in place of the timer.
                        if (task.state == TaskState.DONE) {
                            ThemedText(
                                stringResource(R.string.offerwall_task_done),
                                fontSize = 12.sp,
                                color = TaskDoneColor
                            )
                        } else {
                            TimeLeftView(
                                if (task.state != TaskState.LOCKED) task.timeLeft else task.timeToUnlock,
                                task.state == TaskState.PAYED && task.isRewarded == true,
                                task.state == TaskState.LOCKED
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                    Column(verticalArrangement = Arrangement.Center) {
                        // One bar is drawn per progress step, and each bar, the last included, is
                        // followed by 10 dp of space. An empty list draws nothing here.
                        task.progress.forEach { progress ->
                            RegularTaskProgressView(progress.title, progress.current, progress.total)
                            Spacer(modifier = Modifier.height(10.dp))
                        }
                    }
                }
                // This gap above the button changes with the face: 60 dp for the image layout and
                // 17 dp for the progress layout.
                Spacer(
                    modifier = Modifier.height(
                        if (animatedRotation >= CardFace.BACK.angle / 2) 60.dp else 17.dp
                    )
                )
                Row(verticalAlignment = Alignment.Bottom) {
                    // The flag is true only for DONE tasks. Any other state draws the button at
                    // 60% opacity.
                    ThemedButton(
                        task.buttonText,
                        Modifier
                            .alpha(if (task.state != TaskState.DONE) 0.6f else 1f)
                            .fillMaxWidth(),
                        task.state == TaskState.DONE,
                        R.drawable.ic_gift
                    ) {
                        navigateToReward()
                    }
                }
            }
        }
        // This is a second child of the Surface, so it is drawn over the content with 14 dp
        // padding. It uses the same counter-rotation rule as the content above.
        Row(
            modifier = Modifier
                .padding(14.dp)
                .graphicsLayer {
                    if (animatedRotation <= CardFace.BACK.angle / 2) {
                        rotationY = abs(CardFace.BACK.angle)
                    }
                },
            horizontalArrangement = Arrangement.End
        ) {
            // The totals add up all steps. For example, steps at 2/5 and 3/3 give 5 of 8, and an
            // empty list gives 0 of 0.
            TaskCircularIndicatorView(
                task.state,
                task.progress.sumOf { it.current },
                task.progress.sumOf { it.total }
            )
        }
    }
}
