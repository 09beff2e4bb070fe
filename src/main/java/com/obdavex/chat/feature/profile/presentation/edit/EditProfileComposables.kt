/*
 * Holds fixed button label contents for the edit profile screen as composable lambdas that are
 * created once and reused. Each lambda first asks the composer whether it must run, then wraps a
 * single Text call in a trace start and end pair, and both are gated by the same ComposerKt.G()
 * check. Lambdas that take a RowScope fill row-based button slots, while retryButton and
 * saveButton take only the composer and the change flags.
 */
package com.obdavex.chat.feature.profile.presentation.edit

import J0.A_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.text.font.FontWeight
import com.obdavex.chat.R

// Button and text contents shared by the edit profile screen.
object EditProfileComposables {
    /**
     * The integer key given to composableLambdaInstance is repeated in traceEventStart, so each
     * label is traced under its own id; the seven keys in this object are all distinct.
     */
    val closeButton: (RowScope, Composer, Int) -> Unit = ComposableLambdaKt.composableLambdaInstance(-488635757, false) { scope: RowScope, composer: Composer, changed: Int ->
        // Skips the body when the composer reports nothing to recompose.
        if (!composer.shouldExecute((changed and 17) != 16, changed and 1)) {
            // On the skip path composer.f0() is called and the lambda returns without emitting any
            // Text.
            composer.f0()
            return@composableLambdaInstance
        }
        // The closing ComposerKt.P() call at the bottom is guarded by the same check, so the start
        // and end calls stay paired as long as ComposerKt.G() gives the same answer both times.
        if (ComposerKt.G()) {
            ComposerKt.traceEventStart(
                -488635757,
                changed,
                -1,
                "com.obdavex.chat.feature.profile.presentation.edit.ComposableSingletons\$EditProfileScreenKt.lambda\$-488635757.<anonymous> (EditProfileScreen.kt:638)",
            )
        }
        // Unlike the other labels, this one shows a literal multiplication sign rather than a
        // string resource, and it passes textColor, a size from A_2.m(28) and a font weight
        // instead of leaving those arguments empty.
        TextKt.Text("×", null, textColor, null, A_2.m(28), null, FontWeight.b.i(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 1597830, 0, 262058)
        if (ComposerKt.G()) {
            ComposerKt.P()
        }
    }

    /**
     * Takes no RowScope, so its skip test masks changed with 3 instead of the 17 used by the row
     * lambdas.
     */
    val retryButton: (Composer, Int) -> Unit = ComposableLambdaKt.composableLambdaInstance(-2066078435, false) { composer: Composer, changed: Int ->
        if (!composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            composer.f0()
            return@composableLambdaInstance
        }
        if (ComposerKt.G()) {
            ComposerKt.traceEventStart(
                -2066078435,
                changed,
                -1,
                "com.obdavex.chat.feature.profile.presentation.edit.ComposableSingletons\$EditProfileScreenKt.lambda\$-2066078435.<anonymous> (EditProfileScreen.kt:741)",
            )
        }
        // The label comes from R.string.y9 through w0.h_2.d with the composer, and the remaining
        // styling arguments are passed as 0L, null, 0 or false.
        TextKt.Text(w0.h_2.d(R.string.y9, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
        if (ComposerKt.G()) {
            ComposerKt.P()
        }
    }

    val addHobbyButton: (RowScope, Composer, Int) -> Unit = ComposableLambdaKt.composableLambdaInstance(13634430, false) { scope: RowScope, composer: Composer, changed: Int ->
        if (!composer.shouldExecute((changed and 17) != 16, changed and 1)) {
            composer.f0()
            return@composableLambdaInstance
        }
        if (ComposerKt.G()) {
            ComposerKt.traceEventStart(
                13634430,
                changed,
                -1,
                "com.obdavex.chat.feature.profile.presentation.edit.ComposableSingletons\$EditProfileScreenKt.lambda\$13634430.<anonymous> (EditProfileScreen.kt:768)",
            )
        }
        // A plus sign is prefixed in code, so the label reads + followed by the R.string.k8 text.
        TextKt.Text("+" + w0.h_2.d(R.string.k8, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
        if (ComposerKt.G()) {
            ComposerKt.P()
        }
    }

    /**
     * Built like retryButton but placed in a row slot, showing R.string.E9.
     */
    val cancelButton: (RowScope, Composer, Int) -> Unit = ComposableLambdaKt.composableLambdaInstance(1782099714, false) { scope: RowScope, composer: Composer, changed: Int ->
        if (!composer.shouldExecute((changed and 17) != 16, changed and 1)) {
            composer.f0()
            return@composableLambdaInstance
        }
        if (ComposerKt.G()) {
            ComposerKt.traceEventStart(
                1782099714,
                changed,
                -1,
                "com.obdavex.chat.feature.profile.presentation.edit.ComposableSingletons\$EditProfileScreenKt.lambda\$1782099714.<anonymous> (EditProfileScreen.kt:787)",
            )
        }
        TextKt.Text(w0.h_2.d(R.string.E9, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
        if (ComposerKt.G()) {
            ComposerKt.P()
        }
    }

    /**
     * Like retryButton, this lambda takes no RowScope and shows R.string.b9.
     */
    val saveButton: (Composer, Int) -> Unit = ComposableLambdaKt.composableLambdaInstance(-1188304088, false) { composer: Composer, changed: Int ->
        if (!composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            composer.f0()
            return@composableLambdaInstance
        }
        if (ComposerKt.G()) {
            ComposerKt.traceEventStart(
                -1188304088,
                changed,
                -1,
                "com.obdavex.chat.feature.profile.presentation.edit.ComposableSingletons\$EditProfileScreenKt.lambda\$-1188304088.<anonymous> (EditProfileScreen.kt:862)",
            )
        }
        TextKt.Text(w0.h_2.d(R.string.b9, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
        if (ComposerKt.G()) {
            ComposerKt.P()
        }
    }

    val deleteButton: (RowScope, Composer, Int) -> Unit = ComposableLambdaKt.composableLambdaInstance(-1229511856, false) { scope: RowScope, composer: Composer, changed: Int ->
        if (!composer.shouldExecute((changed and 17) != 16, changed and 1)) {
            composer.f0()
            return@composableLambdaInstance
        }
        if (ComposerKt.G()) {
            ComposerKt.traceEventStart(
                -1229511856,
                changed,
                -1,
                "com.obdavex.chat.feature.profile.presentation.edit.ComposableSingletons\$EditProfileScreenKt.lambda\$-1229511856.<anonymous> (EditProfileScreen.kt:875)",
            )
        }
        // Passes textColor as the third argument, as closeButton does, while the other
        // resource-based labels pass 0L there.
        TextKt.Text(w0.h_2.d(R.string.Y7, composer, 0), null, textColor, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 384, 0, 262138)
        if (ComposerKt.G()) {
            ComposerKt.P()
        }
    }

    /**
     * A row-slot label showing R.string.L9, built the same way as cancelButton.
     */
    val confirmButton: (RowScope, Composer, Int) -> Unit = ComposableLambdaKt.composableLambdaInstance(-542514977, false) { scope: RowScope, composer: Composer, changed: Int ->
        if (!composer.shouldExecute((changed and 17) != 16, changed and 1)) {
            composer.f0()
            return@composableLambdaInstance
        }
        if (ComposerKt.G()) {
            ComposerKt.traceEventStart(
                -542514977,
                changed,
                -1,
                "com.obdavex.chat.feature.profile.presentation.edit.ComposableSingletons\$EditProfileScreenKt.lambda\$-542514977.<anonymous> (EditProfileScreen.kt:904)",
            )
        }
        TextKt.Text(w0.h_2.d(R.string.L9, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
        if (ComposerKt.G()) {
            ComposerKt.P()
        }
    }
}
