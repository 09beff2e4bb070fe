/*
 * Holds a shared button label for the identity verification screen: a RowScope composable lambda
 * that shows white text from a string resource. Because it is a val on an object, every caller
 * reuses the same lambda instance.
 */
package com.obdavex.chat.feature.me.presentation.authentication.identity

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.obdavex.chat.R
import androidx.compose.ui.res.stringResource

internal object IdentityVerificationComposables {

    // Label content of the AppButton on the identity verification screen
    val appButtonLambda: @Composable RowScope.() -> Unit = {
        androidx.compose.material3.Text(
            text = stringResource(id = R.string.identity_verification_button_label),
            color = androidx.compose.ui.graphics.Color.White,
        )
    }
}
