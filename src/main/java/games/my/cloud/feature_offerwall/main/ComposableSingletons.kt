package games.my.cloud.feature_offerwall.main

import app.core.c_2
import app.core.j_2
import app.core.l_2
import androidx.compose.animation.core.m_2
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.e_2
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.n_2
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import games.my.cloud.base.ui.theme.Text

/**
 * Both lambdas are built once when the object loads and are shared by every list item that uses
 * them, so neither reads its item scope argument.
 */
internal object `ComposableSingletons$OfferwallFragmentKt` {

    @JvmField
    internal val spacerLambda: ComposableLambdaImpl = c_2.h(
            499098611,
            { _: LazyItemScope, composer: Composer, it: Int ->
                if ((it and 0b101_0001) != 0b10000 || !composer.g()) {
                    Spacer(l_2.p(Modifier, 0.0f, 16f, 0.0f, 0.0f, 13), composer, 6)
                } else {
                    composer.t()
                }
            },
            false
    )

    @JvmField
    internal val asteriskRowLambda: ComposableLambdaImpl = c_2.h(
            -1407126431,
            { _: LazyItemScope, composer: Composer, i: Int ->
                if ((i and 0b101_0001) != 0b10000 || !composer.g()) {
                    // Modifier is the empty chain, so reusing it for both spacers and the row
                    // gives each the same bare base.
                    val modifier = Modifier
                    Spacer(SizeKt.j(modifier, 8f), composer, 6)
                    val verticalAlignment = androidx.compose.ui.a_2.a_3.h
                    // Row layout written out: measure policy, node creation and node updaters
                    composer.o(-1989997165)
                    val measurePolicy = RowKt.a(androidx.compose.foundation.layout.b_2.a, verticalAlignment, composer)
                    composer.o(1376089394)
                    val density = composer.consume(CompositionLocalsKt.e)
                    val layoutDirection = composer.consume(CompositionLocalsKt.j)
                    val viewConfiguration = composer.consume(CompositionLocalsKt.n)
                    val factory = ComposeUiNode.Companion.b
                    val materializer = n_2.a(modifier)
                    if (composer.h() !is Applier<*>) {
                        e_2.u()
                    }
                    composer.r()
                    if (composer.e()) {
                        composer.createNode(factory)
                    } else {
                        composer.j()
                    }
                    composer.s()
                    // The row node receives its measure policy, density and layout direction here.
                    // This happens after the node is created or reused above, and before its
                    // children are emitted.
                    Updater.c(composer, measurePolicy, ComposeUiNode.Companion.e)
                    Updater.c(composer, density, ComposeUiNode.Companion.d)
                    Updater.c(composer, layoutDirection, ComposeUiNode.Companion.f)
                    androidx.compose.material.r_2.b(
                            0,
                            materializer,
                            androidx.compose.foundation.text.c_2.a(composer, viewConfiguration, ComposeUiNode.Companion.g, composer),
                            composer,
                            2058660585,
                            -326682362
                    )
                    // The asterisk and the string resource are the row's children, separated by a
                    // 4-unit spacer.
                    Text("*", null, m_2.v(11), 0L, null, 0, 0L, 0L, composer, 390, 250)
                    Spacer(SizeKt.o(modifier, 4f), composer, 6)
                    Text(
                            j_2.T(games.my.cloud.R.string.offerwall_info_asterisk, composer),
                            null,
                            m_2.v(11),
                            m_2.v(14),
                            null,
                            0,
                            0L,
                            0L,
                            composer,
                            3456,
                            242
                    )
                    // Closes the groups and the node opened for the row
                    androidx.compose.material.d_2.a(composer)
                } else {
                    composer.t()
                }
            },
            false
    )
}
