/*
 * Holds three shared composable lambdas used as button content on the avatar registration step.
 * Each renders one Text whose label is looked up from string resources when it is composed.
 */
package com.obdavex.chat.feature.registration.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.obdavex.chat.R

object ComposableSingletonsRegistrationAvatarStepKt {
    /**
     * The text-button label is drawn in a fixed muted grey, while the primary label keeps the
     * inherited content color.
     */
    var textButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.registration_avatar_text_action),
            color = Color(0xFF667085),
        )
    }

    var primaryButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.registration_avatar_primary_action))
    }

    var secondaryButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.registration_avatar_secondary_action),
            color = Color(0xFF101828),
        )
    }
}
