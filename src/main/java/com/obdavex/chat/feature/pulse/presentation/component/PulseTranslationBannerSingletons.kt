/*
 * Supplies the translation banner button's label: a stored lambda that delegates to
 * bannerButtonLabel, which draws the action string at 12 sp.
 */
package com.obdavex.chat.feature.pulse.presentation.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.obdavex.chat.R

internal object PulseTranslationBannerSingletons {
    /**
     * The banner reuses this single stored instance on every call.
     */
    val bannerButtonContent: @Composable RowScope.() -> Unit = { bannerButtonLabel() }
}

@Composable
fun RowScope.bannerButtonLabel() {
    Text(
        text = stringResource(R.string.translationBannerAction),
        fontSize = 12.sp,
        lineHeight = 17.sp,
    )
}
