/*
 * Holds two fixed composable lambdas that each render a Text from a string resource. One has no
 * receiver. The other has a RowScope receiver, so it fits slots whose content lambda runs inside a
 * row, such as a TextButton.
 */
package com.obdavex.chat.feature.profile.presentation.edit.assets.add

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.obdavex.chat.AppResources
import androidx.compose.ui.res.stringResource

object AddProfileAssetScreenLambdas {
    /**
     * Since these are vals on an object, each lambda is created once, and every caller shares that
     * same instance.
     */
    val textLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(
                AppResources.StringIds.textLabel,
            ),
        )
    }

    // Content of a TextButton
    val textButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(
                AppResources.StringIds.textButtonLabel,
            ),
        )
    }
}
