/*
 * Draws a full-width dark strip with a white message naming a language and, when a click handler
 * is supplied, a transparent button outlined in white at its right end. The message takes whatever
 * width the button leaves, and the button's label comes from the shared lambda in
 * PulseTranslationBannerSingletons. The JVM name fixes the generated class name as
 * PulseTranslationBannerKt.
 */
@file:JvmName("PulseTranslationBannerKt")

package com.obdavex.chat.feature.pulse.presentation.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppButton

/**
 * This is top-level and public, so it is visible wherever this package is imported; background is
 * applied before padding, so this grey also fills the padded edges.
 */
val backgroundColor = Color(0xFF303030)

/**
 * A slim banner whose message names [languageName]. When [onClick] is set, a trailing button
 * is shown that invokes it.
 */
@Composable
fun PulseTranslationBanner(
    languageName: String,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .padding(horizontal = 10.dp, vertical = 7.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(17.dp),
    ) {
        // weight(1f) gives the message the row width left after the button and the 17 dp gap; with
        // no button it spans the whole row.
        Text(
            text = stringResource(R.string.translationBannerMessage, languageName),
            color = Color.White,
            fontSize = 14.sp,
            lineHeight = 20.sp,
            modifier = Modifier.weight(1f),
        )
        // A null onClick leaves the button out entirely instead of showing a disabled one.
        if (onClick != null) {
            AppButton(
                onClick = onClick,
                modifier = Modifier.height(30.dp),
                shape = RoundedCornerShape(5.dp),
                border = BorderStroke(1.dp, Color.White),
                brush = SolidColor(Color.Transparent),
                contentColor = Color.White,
                contentPadding = PaddingValues(horizontal = 8.dp),
                content = PulseTranslationBannerSingletons.bannerButtonContent,
            )
        }
    }
}
