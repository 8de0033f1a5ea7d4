/*
 * Draws a TV screen for buying a tariff: a title, two side-by-side ways to buy (link text and a QR
 * code built from the same string), a main button, and loading and success overlays stacked on top
 * inside one Surface. The caller owns all state through the boolean flags and callbacks. The
 * composable itself keeps only two remembered focus requesters. The main button takes focus when
 * the Surface is placed, and the success button takes it when its overlay is placed. Arrow keys
 * that no child consumes are swallowed at the Surface, so D-pad focus cannot wander, and Back on
 * each button fires a different callback.
 */
package games.my.cloud.feature_tariff.tv.views

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.intl.Locale as ComposeLocale

import games.my.cloud.R
import games.my.cloud.base.ui.theme.LinkText
import games.my.cloud.base.ui.theme.PrimaryButton
import games.my.cloud.base.ui.theme.SubtitleText
import games.my.cloud.base.ui.theme.ThemeColors
import games.my.cloud.base.ui.theme.TitleText
import net.glxn.qrgen.android.QRCode

/**
 * hasActiveTariff picks the title and button text, and a non-null customTitle overrides the title.
 * isLoading and isSuccess each add an overlay, and they can show at once, with success drawn last
 * and so on top. onOkPressed runs on the main button's click and onBackPressed on its Back key-up.
 * onNextClick and resetUiStates play the same two roles for the success button.
 */
@Composable
fun BuyTariffTV(
    hasActiveTariff: Boolean,
    isLoading: Boolean,
    isSuccess: Boolean,
    onOkPressed: () -> Unit,
    onNextClick: () -> Unit,
    resetUiStates: () -> Unit,
    onBackPressed: () -> Unit,
    customTitle: String? = null
) {
    // Remembered so that the requester attached through focusRequester below is the same object
    // across recompositions.
    val mainButtonFocusRequester = remember { FocusRequester() }
    val overlayButtonFocusRequester = remember { FocusRequester() }
    Surface(
        modifier = Modifier
            .background(ThemeColors.background, RectangleShape)
            .onPlaced {
                // onPlaced can run again on later placements, and each run pulls focus back to the
                // main button.
                mainButtonFocusRequester.requestFocus()
            }
            // Стрелки поглощаются; вправо возвращает фокус на основную кнопку
            .onKeyEvent { keyEvent ->
                when (keyEvent.key) {
                    // Returning true consumes Left, so focus never moves left from here. Events
                    // reach this handler after the focused button declines them.
                    Key.DirectionLeft -> true

                    Key.DirectionRight -> {
                        // Right pulls focus back to the main button even if it was elsewhere. While
                        // the success overlay is shown, focus stays on the overlay's button.
                        if (!isSuccess) mainButtonFocusRequester.requestFocus()
                        // KeyEventType is not checked, so both key-down and key-up of Right
                        // request focus, and both are consumed.
                        true
                    }

                    // Up and Down are consumed too, leaving clicks and Back as the only keys that
                    // act on the main screen.
                    Key.DirectionUp, Key.DirectionDown -> true

                    else -> false
                }
            },
        color = ThemeColors.background
    ) {
        // Основной контент
        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // Заголовок. Значение зависит от того есть ли подключенный тариф
            TitleText(
                text = customTitle ?: if (hasActiveTariff) stringResource(R.string.tariff_tv_title_change) else stringResource(R.string.tariff_tv_title),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 50.dp)
            )
            // weight(1f) gives this row all the height left between the title and the button row.
            Row(
                modifier = Modifier.weight(1f)
            ) {
                // Both side columns use weight(1f), so they split the width left over after the
                // divider equally.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(top = 40.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Подзаголовок
                    SubtitleText(
                        text = stringResource(R.string.tariff_tv_with_website),
                        modifier = Modifier.align(Alignment.CenterHorizontally)
                    )
                    Row(
                        modifier = Modifier.padding(top = 30.dp)
                    ) {
                        LinkText(
                            text = buildAnnotatedString {
                                withStyle(
                                    SpanStyle(color = ThemeColors.accent)
                                ) {
                                    append(stringResource(R.string.tariff_tv_step_1_link))
                                }
                            },
                            modifier = Modifier.padding(start = 12.dp)
                        )
                    }
                }
                // Вертикальный разделитель с надписью посередине
                Column(
                    modifier = Modifier
                        .padding(top = 40.dp, bottom = 31.dp)
                        .align(Alignment.Top)
                ) {
                    // This box and the one below both take weight(1f), so they share the free
                    // height equally and the "or" label sits at the vertical middle of the
                    // divider.
                    Box(
                        Modifier
                            .weight(1f)
                            .align(Alignment.CenterHorizontally)
                            .width(1.dp)
                            .background(ThemeColors.divider)
                    )
                    // Uppercased with the current Compose locale, so case mapping follows the
                    // device language.
                    TitleText(
                        text = stringResource(R.string.tariff_tv_or).toUpperCase(ComposeLocale.current),
                        modifier = Modifier.padding(top = 20.dp, bottom = 20.dp),
                        color = ThemeColors.shadow
                    )
                    Box(
                        Modifier
                            .weight(1f)
                            .align(Alignment.CenterHorizontally)
                            .width(1.dp)
                            .background(ThemeColors.divider)
                    )
                }
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(top = 40.dp)
                ) {
                    SubtitleText(
                        text = stringResource(R.string.tariff_tv_with_qr),
                        modifier = Modifier
                            .wrapContentHeight(Alignment.Top)
                            .align(Alignment.CenterHorizontally)
                    )
                    // Converts 180 dp to whole pixels for the current density. For example, at
                    // density 2.0 this gives 360, and toInt truncates any fraction.
                    val qrSize = with(LocalDensity.current) { 180.dp.toPx().toInt() }
                    val url = "https://${stringResource(R.string.tariff_tv_step_1_link)}"
                    // Both sides get qrSize, so the requested image is square.
                    val file = QRCode.from(url).withSize(qrSize, qrSize).file()
                    // QRGen writes the image to a file, which is decoded back into a Bitmap below.
                    val options = BitmapFactory.Options()
                    // ARGB_8888 is asked for as the preferred pixel format of the decoded bitmap.
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888
                    val bitmap = BitmapFactory.decodeFile(file.path, options)

                    Column(
                        modifier = Modifier
                            .fillMaxHeight()
                            .wrapContentSize(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // A zero-size Spacer with 58 dp top padding leaves a 58 dp gap above the
                        // QR image.
                        Spacer(Modifier.padding(top = 58.dp))
                        // BitmapPainter draws at the bitmap's own pixel size, so the image shows
                        // at about the 180 dp computed above. contentDescription is null, so
                        // accessibility services skip it.
                        Image(
                            painter = BitmapPainter(bitmap.asImageBitmap()),
                            contentDescription = null,
                            modifier = Modifier.clip(RoundedCornerShape(10.dp))
                        )
                    }
                }
            }
            Row(
                modifier = Modifier.align(Alignment.CenterHorizontally)
            ) {
                // Кнопка
                PrimaryButton(
                    text = if (hasActiveTariff) stringResource(R.string.tariff_tv_ok_change) else stringResource(R.string.tariff_tv_ok),
                    modifier = Modifier
                        .padding(start = 19.dp, top = 10.dp, bottom = 18.dp + 10.dp)
                        .width(282.dp)
                        .focusable()
                        .focusRequester(mainButtonFocusRequester)
                        .onKeyEvent {
                            // Back is consumed on both key-down and key-up, but onBackPressed runs
                            // only on key-up, so one press calls it once.
                            if (it.key == Key.Back) {
                                if (it.type == KeyEventType.KeyUp) onBackPressed()
                                true
                            } else {
                                // Other keys return false and bubble to the Surface handler above.
                                false
                            }
                        },
                    onClick = onOkPressed
                )
            }
        }
        // Блок загрузки
        if (isLoading) {
            // Drawn after the main content, this translucent layer covers it. It requests no
            // focus, so the main button keeps focus and its Back handling while loading.
            Box(
                modifier = Modifier.fillMaxSize().background(
                    ThemeColors.overlay
                )
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = ThemeColors.primary,
                    strokeWidth = 2.dp
                )
            }
        }
        // Блок успеха
        if (isSuccess) {
            // Drawn last, this opaque layer covers both the main content and the loading overlay.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(ThemeColors.background)
                    .onPlaced {
                        // On placement, focus moves to the overlay's button. The Surface's Right
                        // handler leaves focus alone while isSuccess is true.
                        overlayButtonFocusRequester.requestFocus()
                    }
            ) {
                Column(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth()
                        .padding(top = 116.dp)
                ) {
                    // Success artwork with a 24 dp gap below it before the title text.
                    Image(
                        painter = painterResource(id = R.drawable.img_success_main),
                        contentDescription = "Success",
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(bottom = 24.dp)
                    )

                    // Текст об успешной активации
                    TitleText(
                        text = stringResource(R.string.tariff_tv_success_title),
                        modifier = Modifier.align(Alignment.CenterHorizontally)
                    )
                }
                // Pinned to the bottom of the overlay, 55 dp above the edge, independent of the
                // centered column.
                Row(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 55.dp)
                ) {
                    // Кнопка продолжить
                    PrimaryButton(
                        text = stringResource(R.string.tariff_tv_next),
                        modifier = Modifier
                            .padding(start = 10.dp, end = 10.dp)
                            .width(282.dp)
                            .focusable()
                            .focusRequester(overlayButtonFocusRequester)
                            .onKeyEvent {
                                if (it.key == Key.Back) {
                                    // Back here calls resetUiStates rather than onBackPressed, and
                                    // only on key-up, so one press calls it once.
                                    if (it.type == KeyEventType.KeyUp) resetUiStates()
                                    true
                                } else {
                                    false
                                }
                            },
                        onClick = onNextClick
                    )
                }
            }
        }
    }
}
