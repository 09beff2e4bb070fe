/*
 * Stores one composable lambda for the recharge sheet's action button, which only forwards to
 * renderRechargeButton; it is built with key 412287674, the same number renderRechargeButton
 * passes to H_2.Q.
 */
package com.obdavex.chat.feature.message.call.presentation

import J0.A_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.wj
import androidx.compose.runtime.Composer
import androidx.compose.runtime.H_2
import androidx.compose.runtime.internal.y_2
import com.obdavex.chat.AppResources
import w0.h_2

internal object CallRechargeSheetComposables {
    val rechargeButtonLambda: (RowScope, Composer, Int) -> Unit =
        y_2.c(
            412287674,
            false,
            { rowScope: RowScope, composer: Composer, changed: Int ->
                renderRechargeButton(rowScope, composer, changed)
            },
        ) as (RowScope, Composer, Int) -> Unit
}

internal fun renderRechargeButton(rowScope: RowScope, composer: Composer, changed: Int) {
    // The body runs only when composer.z returns true, otherwise composer.f0 is the only call; for
    // changed = 16 the masked value is 16, so the arguments are false and 0, while for changed =
    // 17 they are true and 1.
    if (composer.z((changed and 0x11) != 16, changed and 1)) {
        if (H_2.G()) {
            H_2.Q(
                412287674,
                changed,
                -1,
                "com.obdavex.chat.feature.message.call.presentation.ComposableSingletons\$CallRechargeSheetKt.lambda\$412287674.<anonymous> (CallRechargeSheet.kt:195)",
            )
        }
        // Text comes from the call_recharge_action string, and color from
        // rechargeButtonTextColor() rather than the Color.b.w() used by the call screen buttons.
        wj.t(
            h_2.d(AppResources.StringIds.call_recharge_action, composer, 0),
            null,
            rechargeButtonTextColor(),
            null,
            A_2.m(14),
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
