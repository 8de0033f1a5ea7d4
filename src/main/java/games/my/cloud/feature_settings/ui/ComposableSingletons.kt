package games.my.cloud.feature_settings.ui

import app.core.c_2

import androidx.compose.animation.core.m_2
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.e_2
import androidx.compose.material.k0_2
import androidx.compose.material.q_2
import androidx.compose.runtime.Updater
import androidx.compose.runtime.f_2
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.a_2
import androidx.compose.ui.d_2
import androidx.compose.ui.graphics.v0_2
import androidx.compose.ui.layout.n_2
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.platform.o1_2
import androidx.compose.ui.unit.LayoutDirection

import games.my.cloud.R
import games.my.cloud.base.ui.theme.TextsKt
import games.my.cloud.base.ui.theme.ThemeColors

import kotlin.jvm.internal.Lambda

import no.Function2
import no.o_2

/**
 * Cached composable lambdas of the offerwall banner.
 */
object `ComposableSingletons$OfferwallBannerViewKt` {
    /**
     * Cached content of the offerwall banner, laid out inside a BoxWithConstraints.
     */
    @JvmField
    val offerwallBannerLambda: ComposableLambdaImpl =
        c_2.h(1987936141, `ComposableSingletons$OfferwallBannerViewKt$1`, false)

    init {
        c_2.h(53448034, `ComposableSingletons$OfferwallBannerViewKt$2`, false)
    }
}

internal object `ComposableSingletons$OfferwallBannerViewKt$1` : Lambda<Any?>(3), o_2<Any?, Any?, Any?, Any?> {
    override fun U(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val scope = scopeArg as e_2
        val composer = composerArg as f_2
        // changed is a bit mask. When its 0xe bits are all zero, 4 or 2 is ORed in depending on
        // composer.A(scope). The skip test then needs changed and 0x5b (91) to equal 18, meaning
        // bits 2 and 16 are set and bits 1, 8 and 64 are clear. Example: changed = 16 with A false
        // gives 18, which passes if composer.g() is true. changed = 0 with A false gives 2, which
        // fails.
        val changed = (changedArg as Number).toInt()
        // Skips recomposition when the scope is unchanged and the composer is skipping
        if (((if ((changed and 0xe) == 0) changed or (if (composer.A(scope)) 4 else 2) else changed) and 0x5b) == 18 && composer.g()) {
            composer.t()
        } else {
            // maxWidth is read once here and passed by value into the row content, where it drives
            // the text, size and weight choices.
            val maxWidth = scope.a()
            val modifier = d_2.a_2.a
            k0_2.c(SizeKt.i(a.o_2.f(modifier, ThemeColors.offerwallBannerBackground, u.g_2.a(12f))), null, v0_2.g, 0L, 0.0f,
                c_2.g(composer, -1331377711, `ComposableSingletons$OfferwallBannerViewKt$lambda_1$1$1`(maxWidth)), composer,
                1573248, 58)
            ImageKt.a(a.g_2.q(R.drawable.img_hourglass, composer), null, SizeKt.j(SizeKt.o(modifier, 130f), 110f),
                null, null, 0.0f, null, composer, 440, 120)
        }
        return fo.e_2.a
    }
}

internal object `ComposableSingletons$OfferwallBannerViewKt$2` : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun k0(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as f_2
        // 0xb is 0b1011, so the test passes only when bit 2 is set and bits 1 and 8 are clear. For
        // example, 2 and 6 pass, while 3 and 10 do not.
        if (((changedArg as Number).toInt() and 0xb) == 2 && composer.g()) {
            composer.t()
        } else {
            // Mask 1 marks the first argument as unset, so the null passed for it is replaced by
            // its default.
            OfferwallBannerViewKt.OfferwallBannerView(null, composer, 0, 1)
        }
        return fo.e_2.a
    }
}

internal class `ComposableSingletons$OfferwallBannerViewKt$lambda_1$1$1`(
    private val maxWidth: Float
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun k0(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as f_2
        if (((changedArg as Number).toInt() and 0xb) == 2 && composer.g()) {
            composer.t()
        } else {
            val startArrangement = androidx.compose.foundation.layout.b_2.a
            val verticalAlignment = a_2.a_3.i
            // width is the copy of maxWidth taken when this lambda object was created. It only
            // changes when a new instance is built with a new maxWidth.
            val width = maxWidth
            composer.o(-1989997165)
            val modifier = d_2.a_2.a
            val rowMeasurePolicy = RowKt.a(startArrangement, verticalAlignment, composer)
            composer.o(1376089394)
            val localDensity = CompositionLocalsKt.e
            val density = composer.B(localDensity) as v0.b_2
            val localLayoutDirection = CompositionLocalsKt.j
            val layoutDirection = composer.B(localLayoutDirection) as LayoutDirection
            val localViewConfiguration = CompositionLocalsKt.n
            val viewConfiguration = composer.B(localViewConfiguration) as o1_2
            val nodeConstructor = ComposeUiNode.Companion.b
            val rowContent = n_2.a(modifier)
            // When composer.h() is not a c_2, e_2.u() runs and then a NullPointerException is
            // thrown, so nothing after this check is reached. Every node below repeats the same
            // check.
            if (composer.h() !is androidx.compose.runtime.c_2) {
                androidx.compose.runtime.e_2.u()
                throw NullPointerException()
            }
            composer.r()
            // nodeConstructor is handed over only when composer.e() is true. Otherwise j() is
            // called without it.
            if (composer.e()) {
                composer.C(nodeConstructor)
            } else {
                composer.j()
            }
            // Only the outermost node calls s() and applies measure policy, density, layout
            // direction and view configuration through Updater.c directly. The nested nodes below
            // pass the same four setters to q_2.a instead.
            composer.s()
            val setMeasurePolicy = ComposeUiNode.Companion.e
            Updater.c(composer, rowMeasurePolicy, setMeasurePolicy)
            val setDensity = ComposeUiNode.Companion.d
            Updater.c(composer, density, setDensity)
            val setLayoutDirection = ComposeUiNode.Companion.f
            Updater.c(composer, layoutDirection, setLayoutDirection)
            val setViewConfiguration = ComposeUiNode.Companion.g
            androidx.compose.material.r_2.b(0, rowContent,
                androidx.compose.foundation.text.c_2.a(composer, viewConfiguration, setViewConfiguration, composer),
                composer, 2058660585, -326682362)
            val topArrangement = androidx.compose.foundation.layout.b_2.d
            composer.o(-1113030915)
            val startAlignment = a_2.a_3.k
            val spacerColumnMeasurePolicy = ColumnKt.a(topArrangement, startAlignment, composer)
            composer.o(1376089394)
            val spacerColumnDensity = composer.B(localDensity) as v0.b_2
            val spacerColumnLayoutDirection = composer.B(localLayoutDirection) as LayoutDirection
            val spacerColumnViewConfiguration = composer.B(localViewConfiguration) as o1_2
            val spacerColumnContent = n_2.a(modifier)
            if (composer.h() !is androidx.compose.runtime.c_2) {
                androidx.compose.runtime.e_2.u()
                throw NullPointerException()
            }
            composer.r()
            if (composer.e()) {
                composer.C(nodeConstructor)
            } else {
                composer.j()
            }
            androidx.compose.material.r_2.b(0, spacerColumnContent,
                q_2.a(composer, composer, spacerColumnMeasurePolicy, setMeasurePolicy, composer, spacerColumnDensity,
                    setDensity, composer, spacerColumnLayoutDirection, setLayoutDirection, composer,
                    spacerColumnViewConfiguration, setViewConfiguration, composer),
                composer, 2058660585, 276693625)
            // The width of 130 matches the hourglass image added after the surface, so the row
            // keeps a slot of that width for it. The height here is 96, against the image's 110.
            SpacerKt.a(SizeKt.j(SizeKt.o(modifier, 130f), 96f), composer, 6)
            // This z, z, l, z, z run follows the spacer column. Every nested node in these lambdas
            // is followed by the same five-call run, in reverse order of opening.
            composer.z()
            composer.z()
            composer.l()
            composer.z()
            composer.z()
            val spacing = 16f
            SpacerKt.a(SizeKt.o(modifier, spacing), composer, 6)
            // Mask 11 sets bits 1, 2 and 8, which leaves the first, second and fourth values at
            // their defaults. Only the third value, spacing = 16, is applied. The same 16 is the
            // spacer width just above.
            val textColumnModifier = a.l_2.p(modifier, 0.0f, 0.0f, spacing, 0.0f, 11)
            composer.o(-1113030915)
            val textColumnMeasurePolicy = ColumnKt.a(androidx.compose.foundation.layout.b_2.c, startAlignment, composer)
            composer.o(1376089394)
            val textColumnDensity = composer.B(localDensity) as v0.b_2
            val textColumnLayoutDirection = composer.B(localLayoutDirection) as LayoutDirection
            val textColumnViewConfiguration = composer.B(localViewConfiguration) as o1_2
            val textColumnContent = n_2.a(textColumnModifier)
            if (composer.h() !is androidx.compose.runtime.c_2) {
                androidx.compose.runtime.e_2.u()
                throw NullPointerException()
            }
            composer.r()
            if (composer.e()) {
                composer.C(nodeConstructor)
            } else {
                composer.j()
            }
            androidx.compose.material.r_2.b(0, textColumnContent,
                q_2.a(composer, composer, textColumnMeasurePolicy, setMeasurePolicy, composer, textColumnDensity,
                    setDensity, composer, textColumnLayoutDirection, setLayoutDirection, composer,
                    textColumnViewConfiguration, setViewConfiguration, composer),
                composer, 2058660585, 276693625)
            val boxAlignment = a_2.a_3.g
            composer.o(-1990474327)
            val boxMeasurePolicy = BoxKt.c(boxAlignment, false, composer)
            composer.o(1376089394)
            val boxDensity = composer.B(localDensity) as v0.b_2
            val boxLayoutDirection = composer.B(localLayoutDirection) as LayoutDirection
            val boxViewConfiguration = composer.B(localViewConfiguration) as o1_2
            val boxContent = n_2.a(modifier)
            if (composer.h() !is androidx.compose.runtime.c_2) {
                androidx.compose.runtime.e_2.u()
                throw NullPointerException()
            }
            composer.r()
            if (composer.e()) {
                composer.C(nodeConstructor)
            } else {
                composer.j()
            }
            androidx.compose.material.r_2.b(0, boxContent,
                q_2.a(composer, composer, boxMeasurePolicy, setMeasurePolicy, composer, boxDensity, setDensity,
                    composer, boxLayoutDirection, setLayoutDirection, composer, boxViewConfiguration,
                    setViewConfiguration, composer),
                composer, 2058660585, -1253629305)
            val landscapeWidth = 600f
            // Below 600 the portrait string is used. At 600 or above the landscape string is
            // chosen, so the size, weight and cap tests below, which use a strict >, can disagree
            // with it at exactly 600.
            val text = a.j_2.T(if (width < landscapeWidth) R.string.settings_offerwall_banner_text
                else R.string.settings_offerwall_banner_text_land, composer)
            val baseTextUnit = m_2.v(20)
            // Worked values: width 250 gives 10 and 300 gives 10, since the test is a strict >.
            // 450 and 600 give 14, and 700 gives 22. At exactly 600 the landscape string is shown,
            // but with size 14, weight 400 and the 166 cap.
            val adaptiveTextUnit = m_2.v(if (width > landscapeWidth) 22 else if (width > 300f) 14 else 10)
            val fontWeight = p0.g_2(if (width > landscapeWidth) 500 else 400)
            // Mask 1 leaves the first value at its default, so only the upper bound applies: 800
            // above 600, otherwise 166.
            TextsKt.StyledText(text, SizeKt.p(modifier, 0.0f, if (width > landscapeWidth) 800f else 166f, 1),
                adaptiveTextUnit, baseTextUnit, fontWeight, 5, 0L, 0L, composer, 3072, 192)
            // These fifteen calls form three z, z, l, z, z runs, one for each node still open:
            // box, text column and row, innermost first. The number of runs must stay equal to the
            // number of nodes opened above.
            composer.z()
            composer.z()
            composer.l()
            composer.z()
            composer.z()
            composer.z()
            composer.z()
            composer.l()
            composer.z()
            composer.z()
            composer.z()
            composer.z()
            composer.l()
            composer.z()
            composer.z()
        }
        return fo.e_2.a
    }
}

/**
 * Cached composable lambdas of the regular offerwall banner.
 */
object `ComposableSingletons$RegularOfferwallBannerViewKt` {
    /**
     * Cached content of the regular offerwall banner, laid out inside a BoxWithConstraints.
     */
    @JvmField
    val regularBannerLambda: ComposableLambdaImpl =
        c_2.h(-1602528893, `ComposableSingletons$RegularOfferwallBannerViewKt$1`, false)

    /**
     * Cached column holding the regular offerwall banner.
     */
    @JvmField
    val regularBannerColumnLambda: ComposableLambdaImpl =
        c_2.h(-229268900, `ComposableSingletons$RegularOfferwallBannerViewKt$2`, false)

    init {
        c_2.h(-1649307880, `ComposableSingletons$RegularOfferwallBannerViewKt$3`, false)
    }
}

internal object `ComposableSingletons$RegularOfferwallBannerViewKt$1` : Lambda<Any?>(3), o_2<Any?, Any?, Any?, Any?> {
    override fun U(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val scope = scopeArg as e_2
        val composer = composerArg as f_2
        val changed = (changedArg as Number).toInt()
        // Skips recomposition when the scope is unchanged and the composer is skipping
        if (((if ((changed and 0xe) == 0) changed or (if (composer.A(scope)) 4 else 2) else changed) and 0x5b) == 18 && composer.g()) {
            composer.t()
        } else {
            // This banner branches on maxWidth directly. It builds no separate content object
            // carrying the width.
            val maxWidth = scope.a()
            val boxAlignment = a_2.a_3.g
            composer.o(-1990474327)
            val modifier = d_2.a_2.a
            val boxMeasurePolicy = BoxKt.c(boxAlignment, false, composer)
            composer.o(1376089394)
            val localDensity = CompositionLocalsKt.e
            val density = composer.B(localDensity) as v0.b_2
            val localLayoutDirection = CompositionLocalsKt.j
            val layoutDirection = composer.B(localLayoutDirection) as LayoutDirection
            val localViewConfiguration = CompositionLocalsKt.n
            val viewConfiguration = composer.B(localViewConfiguration) as o1_2
            val nodeConstructor = ComposeUiNode.Companion.b
            val boxContent = n_2.a(modifier)
            if (composer.h() !is androidx.compose.runtime.c_2) {
                androidx.compose.runtime.e_2.u()
                throw NullPointerException()
            }
            composer.r()
            if (composer.e()) {
                composer.C(nodeConstructor)
            } else {
                composer.j()
            }
            composer.s()
            val setMeasurePolicy = ComposeUiNode.Companion.e
            Updater.c(composer, boxMeasurePolicy, setMeasurePolicy)
            val setDensity = ComposeUiNode.Companion.d
            Updater.c(composer, density, setDensity)
            val setLayoutDirection = ComposeUiNode.Companion.f
            Updater.c(composer, layoutDirection, setLayoutDirection)
            val setViewConfiguration = ComposeUiNode.Companion.g
            androidx.compose.material.r_2.b(0, boxContent,
                androidx.compose.foundation.text.c_2.a(composer, viewConfiguration, setViewConfiguration, composer),
                composer, 2058660585, -1253629305)
            val background = a.g_2.q(R.drawable.ic_banner_background, composer)
            val contentScale = androidx.compose.ui.layout.b_2.a_2.a
            ImageKt.a(background, null, SizeKt.h(modifier, 1.0f), null, contentScale, 0.0f, null, composer, 25016, 104)
            val topArrangement = androidx.compose.foundation.layout.b_2.d
            val startAlignment = a_2.a_3.l
            composer.o(-1113030915)
            val contentColumnMeasurePolicy = ColumnKt.a(topArrangement, startAlignment, composer)
            composer.o(1376089394)
            val contentColumnDensity = composer.B(localDensity) as v0.b_2
            val contentColumnLayoutDirection = composer.B(localLayoutDirection) as LayoutDirection
            val contentColumnViewConfiguration = composer.B(localViewConfiguration) as o1_2
            val contentColumnContent = n_2.a(modifier)
            if (composer.h() !is androidx.compose.runtime.c_2) {
                androidx.compose.runtime.e_2.u()
                throw NullPointerException()
            }
            composer.r()
            if (composer.e()) {
                composer.C(nodeConstructor)
            } else {
                composer.j()
            }
            androidx.compose.material.r_2.b(0, contentColumnContent,
                q_2.a(composer, composer, contentColumnMeasurePolicy, setMeasurePolicy, composer, contentColumnDensity,
                    setDensity, composer, contentColumnLayoutDirection, setLayoutDirection, composer,
                    contentColumnViewConfiguration, setViewConfiguration, composer),
                composer, 2058660585, 276693625)
            val imagesArrangement = androidx.compose.foundation.layout.b_2.f
            val topAlignment = a_2.a_3.j
            val imagesRowModifier = SizeKt.h(modifier, 1.0f)
            composer.o(-1989997165)
            val imagesRowMeasurePolicy = RowKt.a(imagesArrangement, topAlignment, composer)
            composer.o(1376089394)
            val imagesRowDensity = composer.B(localDensity) as v0.b_2
            val imagesRowLayoutDirection = composer.B(localLayoutDirection) as LayoutDirection
            val imagesRowViewConfiguration = composer.B(localViewConfiguration) as o1_2
            val imagesRowContent = n_2.a(imagesRowModifier)
            if (composer.h() !is androidx.compose.runtime.c_2) {
                androidx.compose.runtime.e_2.u()
                throw NullPointerException()
            }
            composer.r()
            if (composer.e()) {
                composer.C(nodeConstructor)
            } else {
                composer.j()
            }
            androidx.compose.material.r_2.b(0, imagesRowContent,
                q_2.a(composer, composer, imagesRowMeasurePolicy, setMeasurePolicy, composer, imagesRowDensity,
                    setDensity, composer, imagesRowLayoutDirection, setLayoutDirection, composer,
                    imagesRowViewConfiguration, setViewConfiguration, composer),
                composer, 2058660585, -326682362)
            ImageKt.a(a.g_2.q(R.drawable.img_banner_gift, composer), null, null, null, null, 0.0f, null, composer, 56,
                124)
            ImageKt.a(a.g_2.q(R.drawable.img_banner_gamepad, composer), null, null, null, null, 0.0f, null, composer,
                56, 124)
            // These fifteen calls form three z, z, l, z, z runs, one for each of the images row,
            // the content column and the box. The text row opened next therefore sits beside the
            // box rather than inside it.
            composer.z()
            composer.z()
            composer.l()
            composer.z()
            composer.z()
            composer.z()
            composer.z()
            composer.l()
            composer.z()
            composer.z()
            composer.z()
            composer.z()
            composer.l()
            composer.z()
            composer.z()
            val centerVertically = a_2.a_3.i
            val centerArrangement = androidx.compose.foundation.layout.b_2.e
            // Mask 1 leaves the first value at its default, so only the -10 is applied, as the
            // second value.
            val textRowModifier = a.k_2.e(SizeKt.h(modifier, 1.0f), 0.0f, -10f, 1)
            composer.o(-1989997165)
            val textRowMeasurePolicy = RowKt.a(centerArrangement, centerVertically, composer)
            composer.o(1376089394)
            val textRowDensity = composer.B(localDensity) as v0.b_2
            val textRowLayoutDirection = composer.B(localLayoutDirection) as LayoutDirection
            val textRowViewConfiguration = composer.B(localViewConfiguration) as o1_2
            val textRowContent = n_2.a(textRowModifier)
            if (composer.h() !is androidx.compose.runtime.c_2) {
                androidx.compose.runtime.e_2.u()
                throw NullPointerException()
            }
            composer.r()
            if (composer.e()) {
                composer.C(nodeConstructor)
            } else {
                composer.j()
            }
            androidx.compose.material.r_2.b(0, textRowContent,
                q_2.a(composer, composer, textRowMeasurePolicy, setMeasurePolicy, composer, textRowDensity,
                    setDensity, composer, textRowLayoutDirection, setLayoutDirection, composer,
                    textRowViewConfiguration, setViewConfiguration, composer),
                composer, 2058660585, -326682362)
            composer.o(-1113030915)
            val textColumnMeasurePolicy = ColumnKt.a(centerArrangement, startAlignment, composer)
            composer.o(1376089394)
            val textColumnDensity = composer.B(localDensity) as v0.b_2
            val textColumnLayoutDirection = composer.B(localLayoutDirection) as LayoutDirection
            val textColumnViewConfiguration = composer.B(localViewConfiguration) as o1_2
            val textColumnContent = n_2.a(modifier)
            if (composer.h() !is androidx.compose.runtime.c_2) {
                androidx.compose.runtime.e_2.u()
                throw NullPointerException()
            }
            composer.r()
            if (composer.e()) {
                composer.C(nodeConstructor)
            } else {
                composer.j()
            }
            androidx.compose.material.r_2.b(0, textColumnContent,
                q_2.a(composer, composer, textColumnMeasurePolicy, setMeasurePolicy, composer, textColumnDensity,
                    setDensity, composer, textColumnLayoutDirection, setLayoutDirection, composer,
                    textColumnViewConfiguration, setViewConfiguration, composer),
                composer, 2058660585, 276693625)
            val landscapeWidth = 600f
            // The landscape image is chosen only above 600. At exactly 600 this banner shows the
            // portrait image and the 240 cap, while the other banner already picks its landscape
            // string at 600.
            ImageKt.a(a.g_2.q(if (maxWidth > landscapeWidth) R.drawable.ic_banner_text_land
                else R.drawable.ic_banner_text, composer), null, null, null, null, 0.0f, null, composer, 56, 124)
            SpacerKt.a(SizeKt.j(modifier, 10f), composer, 6)
            val text = a.j_2.T(R.string.settings_offerwall_banner_regular_text, composer)
            val fontWeight = p0.g_2.b
            val textUnit = m_2.v(14)
            // Mask 1 leaves the first value at its default. The upper bound is 470 above 600 and
            // 240 otherwise.
            TextsKt.StyledText(text, SizeKt.p(modifier, 0.0f, if (maxWidth > landscapeWidth) 470f else 240f, 1), 0L,
                textUnit, fontWeight, 3, 0L, 0L, composer, 27648, 196)
            // These two runs follow the text column and then the text row.
            composer.z()
            composer.z()
            composer.l()
            composer.z()
            composer.z()
            composer.z()
            composer.z()
            composer.l()
            composer.z()
            composer.z()
        }
        return fo.e_2.a
    }
}

internal object `ComposableSingletons$RegularOfferwallBannerViewKt$2` : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun k0(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as f_2
        if (((changedArg as Number).toInt() and 0xb) == 2 && composer.g()) {
            composer.t()
        } else {
            composer.o(-1113030915)
            val modifier = d_2.a_2.a
            val columnMeasurePolicy = ColumnKt.a(androidx.compose.foundation.layout.b_2.c, a_2.a_3.k, composer)
            composer.o(1376089394)
            val density = composer.B(CompositionLocalsKt.e) as v0.b_2
            val layoutDirection = composer.B(CompositionLocalsKt.j) as LayoutDirection
            val viewConfiguration = composer.B(CompositionLocalsKt.n) as o1_2
            val nodeConstructor = ComposeUiNode.Companion.b
            val columnContent = n_2.a(modifier)
            if (composer.h() !is androidx.compose.runtime.c_2) {
                androidx.compose.runtime.e_2.u()
                throw NullPointerException()
            }
            composer.r()
            if (composer.e()) {
                composer.C(nodeConstructor)
            } else {
                composer.j()
            }
            composer.s()
            Updater.c(composer, columnMeasurePolicy, ComposeUiNode.Companion.e)
            Updater.c(composer, density, ComposeUiNode.Companion.d)
            Updater.c(composer, layoutDirection, ComposeUiNode.Companion.f)
            androidx.compose.material.r_2.b(0, columnContent,
                androidx.compose.foundation.text.c_2.a(composer, viewConfiguration, ComposeUiNode.Companion.g, composer),
                composer, 2058660585, 276693625)
            // Mask 0 marks no argument as unset, so the modifier built with 170 is used as given.
            RegularOfferwallBannerViewKt.RegularOfferwallBannerView(SizeKt.j(modifier, 170f), composer, 6, 0)
            composer.z()
            composer.z()
            composer.l()
            composer.z()
            composer.z()
        }
        return fo.e_2.a
    }
}

internal object `ComposableSingletons$RegularOfferwallBannerViewKt$3` : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun k0(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as f_2
        if (((changedArg as Number).toInt() and 0xb) == 2 && composer.g()) {
            composer.t()
        } else {
            val color = ThemeColors.screenBackground
            // Reads the shared regularBannerColumnLambda field instead of building a new lambda,
            // so every use goes through that one instance.
            k0_2.c(SizeKt.f(d_2.a_2.a, 1.0f), null, color, 0L, 0.0f,
                `ComposableSingletons$RegularOfferwallBannerViewKt`.regularBannerColumnLambda, composer, 1572870, 58)
        }
        return fo.e_2.a
    }
}
