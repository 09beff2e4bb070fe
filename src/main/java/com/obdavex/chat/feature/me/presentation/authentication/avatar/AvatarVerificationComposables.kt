/*
 * Holds two lambdas, each built once through y_2.c with its own integer key and exposed as a
 * static field. iconLambda passes the avatarVerificationLabel string resource through h_2.d into
 * wj.t. buttonLambda does the same with avatarVerificationButtonLabel inside a RowScope. Each body
 * runs its wj.t call only when composer.z returns true, and otherwise calls composer.f0.
 */
package com.obdavex.chat.feature.me.presentation.authentication.avatar

import J0.A_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.wj
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.y_2
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.obdavex.chat.R
import w0.h_2

// Shared composable lambdas used by the avatar verification screen.
internal object AvatarVerificationComposables {
    /**
     * composer.z gets two values derived from changed. The first is false only when the low two
     * bits equal 2: changed = 2 gives false, and changed = 3 gives true. The second is bit 0.
     */
    @JvmField
    val iconLambda =
        y_2.c(
            -14682010,
            false
        ) { composer: Composer, changed: Int ->
                if (composer.z((changed and 0x3) != 2, changed and 0x1)) {
                    // This Q call and the P call after wj.t are each gated by H_2.G(), so they
                    // form a pair around the text call. Q reuses the key given to y_2.c.
                    if (androidx.compose.runtime.H_2.G()) {
                        androidx.compose.runtime.H_2.Q(
                            -14682010,
                            changed,
                            -1,
                            "com.obdavex.chat.feature.me.presentation.authentication.avatar.ComposableSingletons\$AvatarVerificationScreenKt.lambda\$-14682010.<anonymous> (AvatarVerificationScreen.kt:144)"
                        )
                    }
                    // Only the resource text and the composer are set here; every other slot is a
                    // zero, null or false placeholder, unlike buttonLambda's call.
                    wj.t(
                        h_2.d(R.string.avatarVerificationLabel, composer, 0),
                        null,
                        0L,
                        null,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                    if (androidx.compose.runtime.H_2.G()) {
                        androidx.compose.runtime.H_2.P()
                    }
                } else {
                    // Reached when composer.z returns false; no wj.t call happens on this path.
                    composer.f0()
                }
        }
    /**
     * This lambda takes an extra RowScope parameter, so its changed check masks 0x11 against 16 rather
     * than 0x3 against 2.
     */
    @JvmField
    val buttonLambda =
        y_2.c(
            1100670254,
            false
        ) { appButtonScope: RowScope, composer: Composer, changed: Int ->
                if (composer.z((changed and 0x11) != 16, changed and 0x1)) {
                    // This uses the same gated Q and P pairing as iconLambda, keyed by 1100670254
                    // to match its y_2.c key.
                    if (androidx.compose.runtime.H_2.G()) {
                        androidx.compose.runtime.H_2.Q(
                            1100670254,
                            changed,
                            -1,
                            "com.obdavex.chat.feature.me.presentation.authentication.avatar.ComposableSingletons\$AvatarVerificationScreenKt.lambda\$1100670254.<anonymous> (AvatarVerificationScreen.kt:434)"
                        )
                    }
                    // This differs from iconLambda's call by passing Color.b.w() third, A_2.m(15)
                    // fifth and FontWeight.b.k() seventh, with different trailing integers.
                    // appButtonScope is not read.
                    wj.t(
                        h_2.d(R.string.avatarVerificationButtonLabel, composer, 0),
                        null,
                        Color.b.w(),
                        null,
                        A_2.m(15),
                        null,
                        FontWeight.b.k(),
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        1597824,
                        0,
                        262058
                    )
                    if (androidx.compose.runtime.H_2.G()) {
                        androidx.compose.runtime.H_2.P()
                    }
                } else {
                    composer.f0()
                }
        }
}
