/*
 * Holds the composable content used by the edit-profile assets screen: button labels for
 * row-scoped buttons and items for a lazy list. Each field is a var whose lambda is created once
 * when the object initializes, so every caller gets the same instance until code reassigns it.
 * Lazy items cover a loading spinner and, for two sections, a header from an icon and title
 * resource plus an empty placeholder.
 */
package com.obdavex.chat.feature.profile.presentation.edit.assets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.obdavex.chat.AppResources

internal object EditProfileAssetsSingletons {

    // Label of the main AppButton.
    var appButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = AppResources.StringIds.appButtonLabel),
            color = Color.White,
            fontSize = 14.sp
        )
    }

    /**
     * Unlike the main button label, its color comes from getTitleColor and its font size is left
     * at the Text default.
     */
    var coloredTextButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = AppResources.StringIds.coloredTextButtonLabel),
            color = getTitleColor()
        )
    }

    // Loading indicator shown as a list item.
    var loadingItem: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(24.dp),
            contentAlignment = Alignment.Center
        ) {
            // Centring an 18dp spinner in the 24dp-tall row leaves 3dp above and below.
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = getHouseColor(),
                strokeWidth = 2.dp
            )
        }
    }

    var firstSectionHeaderItem: @Composable LazyItemScope.() -> Unit = {
        AssetSectionTitle(
            iconRes = AppResources.DrawableIds.firstSectionIcon,
            titleRes = AppResources.StringIds.firstSectionTitle
        )
    }

    var firstSectionPlaceholderItem: @Composable LazyItemScope.() -> Unit = {
        EmptyAssetPlaceholder()
    }

    var secondSectionHeaderItem: @Composable LazyItemScope.() -> Unit = {
        AssetSectionTitle(
            iconRes = AppResources.DrawableIds.secondSectionIcon,
            titleRes = AppResources.StringIds.secondSectionTitle
        )
    }

    var secondSectionPlaceholderItem: @Composable LazyItemScope.() -> Unit = {
        EmptyAssetPlaceholder()
    }

    /**
     * Neither color nor font size is set here, so Text falls back to its defaults.
     */
    var plainTextButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = AppResources.StringIds.plainTextButtonLabel)
        )
    }
}
