/*
 * Holds two stored composable lambdas that each show the same Pulse text-button string in a
 * RowScope, so callers can pass the same lambda instance each time.
 */
package com.obdavex.chat.feature.pulse.presentation.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.obdavex.chat.R

/** Labels for the Pulse feed's text buttons. */
internal object PulseFeedSingletons {
    /**
     * Uses the same resource as lowerTextButtonLabel, but the two are separate lambdas that can be
     * changed independently.
     */
    val upperTextButtonLabel: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.pulseTextButtonLabel))
    }

    val lowerTextButtonLabel: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.pulseTextButtonLabel))
    }
}
