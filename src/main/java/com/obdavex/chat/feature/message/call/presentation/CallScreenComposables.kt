/*
 * Holds four composable lambdas for the call screen, each created once in CallScreenComposables
 * and forwarding to a top-level render function. Two are typed against LazyItemScope and two
 * against RowScope. Every render function has the same shape: it tests the changed bits through
 * composer.z, wraps its body in paired H_2.Q and H_2.P calls when H_2.G() is true, and otherwise
 * calls only composer.f0. Three bodies make one call each, while renderTextItem emits a row node
 * itself and places an indicator and status text inside it.
 */
package com.obdavex.chat.feature.message.call.presentation

import J0.A_2
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.U3_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Z3_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.v3_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.vd
import androidx.compose.material3.wj
import androidx.compose.runtime.Composer
import androidx.compose.runtime.H_2
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.e4_2
import androidx.compose.runtime.internal.y_2
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import com.obdavex.chat.AppResources
import w0.h_2

internal object CallScreenComposables {
    /**
     * Uses key 271791019, the same number renderHeaderItem passes to H_2.Q; the cast types the
     * y_2.c result as a plain function of scope, composer and changed bits.
     */
    val headerItemLambda: (LazyItemScope, Composer, Int) -> Unit =
        y_2.c(
            271791019,
            false,
            { itemScope: LazyItemScope, composer: Composer, changed: Int ->
                renderHeaderItem(itemScope, composer, changed)
            },
        ) as (LazyItemScope, Composer, Int) -> Unit

    val secondaryButtonLambda: (RowScope, Composer, Int) -> Unit =
        y_2.c(
            -1360932381,
            false,
            { rowScope: RowScope, composer: Composer, changed: Int ->
                renderSecondaryButton(rowScope, composer, changed)
            },
        ) as (RowScope, Composer, Int) -> Unit

    val textItemLambda: (LazyItemScope, Composer, Int) -> Unit =
        y_2.c(
            -1928700007,
            false,
            { itemScope: LazyItemScope, composer: Composer, changed: Int ->
                renderTextItem(itemScope, composer, changed)
            },
        ) as (LazyItemScope, Composer, Int) -> Unit

    val appButtonLambda: (RowScope, Composer, Int) -> Unit =
        y_2.c(
            -1358878515,
            false,
            { rowScope: RowScope, composer: Composer, changed: Int ->
                renderAppButton(rowScope, composer, changed)
            },
        ) as (RowScope, Composer, Int) -> Unit
}

internal fun renderHeaderItem(itemScope: LazyItemScope, composer: Composer, changed: Int) {
    // Same changed-bit test as the other render functions, so changed = 16 skips the body and
    // reaches composer.f0.
    if (composer.z((changed and 0x11) != 16, changed and 1)) {
        if (H_2.G()) {
            H_2.Q(
                271791019,
                changed,
                -1,
                "com.obdavex.chat.feature.message.call.presentation.ComposableSingletons\$CallScreenKt.lambda\$271791019.<anonymous> (CallScreen.kt:541)",
            )
        }
        CallSectionLabel(
            h_2.d(AppResources.StringIds.call_section_title, composer, 0),
            0L,
            composer,
            0,
            2,
        )
        if (H_2.G()) {
            H_2.P()
        }
    } else {
        composer.f0()
    }
}

internal fun renderAppButton(rowScope: RowScope, composer: Composer, changed: Int) {
    if (composer.z((changed and 0x11) != 16, changed and 1)) {
        if (H_2.G()) {
            H_2.Q(
                -1358878515,
                changed,
                -1,
                "com.obdavex.chat.feature.message.call.presentation.ComposableSingletons\$CallScreenKt.lambda\$-1358878515.<anonymous> (CallScreen.kt:874)",
            )
        }
        // Same argument layout as the recharge button, with the call_app_button string,
        // Color.b.w() and 13 in place of 14.
        wj.t(
            h_2.d(AppResources.StringIds.call_app_button, composer, 0),
            null,
            Color.b.w(),
            null,
            A_2.m(13),
            null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer,
            24960,
            0,
            262122,
        )
        if (H_2.G()) {
            H_2.P()
        }
    } else {
        composer.f0()
    }
}

internal fun renderSecondaryButton(rowScope: RowScope, composer: Composer, changed: Int) {
    if (composer.z((changed and 0x11) != 16, changed and 1)) {
        if (H_2.G()) {
            H_2.Q(
                -1360932381,
                changed,
                -1,
                "com.obdavex.chat.feature.message.call.presentation.ComposableSingletons\$CallScreenKt.lambda\$-1360932381.<anonymous> (CallScreen.kt:572)",
            )
        }
        // Unlike renderAppButton, fills the seventh argument with FontWeight.b.o() and passes 15,
        // and its trailing integers also differ from the ones the other buttons pass.
        wj.t(
            h_2.d(AppResources.StringIds.call_secondary_button, composer, 0),
            null,
            Color.b.w(),
            null,
            A_2.m(15),
            null,
            FontWeight.b.o(),
            null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer,
            1597824,
            0,
            262058,
        )
        if (H_2.G()) {
            H_2.P()
        }
    } else {
        composer.f0()
    }
}

/**
 * The only render function here that builds its own layout node, so its measure policy, modifier
 * and children are assembled inline below.
 */
internal fun renderTextItem(itemScope: LazyItemScope, composer: Composer, changed: Int) {
    if (composer.z((changed and 0x11) != 16, changed and 1)) {
        if (H_2.G()) {
            H_2.Q(
                -1928700007,
                changed,
                -1,
                "com.obdavex.chat.feature.message.call.presentation.ComposableSingletons\$CallScreenKt.lambda\$-1928700007.<anonymous> (CallScreen.kt:584)",
            )
        }
        val modifierCompanion = Modifier.m0
        // rowModifier passes modifierCompanion through SizeKt.h, then SizeKt.i with 36 dp, then
        // v3_2.w with 10 dp as the first of four floats and 14 as the trailing integer.
        val rowModifier = v3_2.w(
            SizeKt.i(SizeKt.h(modifierCompanion, 0.0f, 1, null), androidx.compose.ui.unit.Dp.g(36f)),
            androidx.compose.ui.unit.Dp.g(10f),
            0.0f,
            0.0f,
            0.0f,
            14,
            null,
        )
        val verticalAlignment = androidx.compose.ui.Alignment.a.q()
        val measurePolicy = U3_2.e(Arrangement.a.w(), verticalAlignment, composer, 48)
        // compositeKeyHash, localMap and materializedModifier are computed before the node is
        // emitted because the updater writes each of them into it below.
        val compositeKeyHash = androidx.compose.runtime.A_2.l(composer, 0).hashCode()
        val localMap: CompositionLocalMap = composer.D()
        val materializedModifier = ComposedModifierKt.n(composer, rowModifier)
        val nodeCompanion = ComposeUiNode.p0
        val nodeFactory = nodeCompanion.b()
        // composer.t() is checked for null before any node work, and
        // androidx.compose.runtime.A_2.r() is called on null.
        if (composer.t() == null) {
            androidx.compose.runtime.A_2.r()
        }
        // Emits the row node by hand: a 12dp indicator followed by the label
        composer.Y()
        // composer.m() chooses between composer.i0 with the factory taken from ComposeUiNode.p0
        // and composer.E(); the updater writes below run in both cases.
        if (composer.m()) {
            composer.i0(nodeFactory)
        } else {
            composer.E()
        }
        // The updater writes run in a fixed order: measurePolicy, localMap, compositeKeyHash, the
        // nodeCompanion.a() step, then materializedModifier.
        val updater = e4_2.d(composer)
        e4_2.o(updater, measurePolicy, nodeCompanion.f())
        e4_2.o(updater, localMap, nodeCompanion.h())
        e4_2.o(updater, compositeKeyHash, nodeCompanion.c())
        e4_2.l(updater, nodeCompanion.a())
        e4_2.o(updater, materializedModifier, nodeCompanion.g())
        val rowScope = Z3_2.a
        val indicatorModifier = SizeKt.w(modifierCompanion, androidx.compose.ui.unit.Dp.g(12f))
        val colorCompanion = Color.b
        // The indicator takes the same Color.b.w() as the text, read once through colorCompanion,
        // with 12 dp passed to SizeKt.w and 1 dp as the third argument.
        vd.F(indicatorModifier, colorCompanion.w(), androidx.compose.ui.unit.Dp.g(1f), 0L, 0, 0.0f, composer, 438, 56)
        val statusText = h_2.d(AppResources.StringIds.call_status_text, composer, 0)
        val textColor = colorCompanion.w()
        val fontSize = A_2.m(12)
        // statusText gets its own v3_2.w modifier with 6 dp and 14, the same call shape as
        // rowModifier with 10 dp, and 12 as its A_2.m value.
        wj.t(
            statusText,
            v3_2.w(modifierCompanion, androidx.compose.ui.unit.Dp.g(6f), 0.0f, 0.0f, 0.0f, 14, null),
            textColor,
            null,
            fontSize,
            null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer,
            25008,
            0,
            262120,
        )
        // Pairs with composer.Y() above, so the indicator and status text calls must stay between
        // these two calls.
        composer.I()
        if (H_2.G()) {
            H_2.P()
        }
    } else {
        composer.f0()
    }
}
