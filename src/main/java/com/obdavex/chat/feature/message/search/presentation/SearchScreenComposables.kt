/*
 * Provides two reusable composable lambdas for the search screen. The first is a full-width 34 dp
 * section header showing a localized label. The second is a 17 dp icon image meant for a Row
 * content slot. They are stored as vals in an object, so every caller shares the same lambda
 * instances.
 */
package com.obdavex.chat.feature.message.search.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obdavex.chat.AppResources

internal object SearchScreenComposables {
    /**
     * The LazyItemScope receiver lets this be passed directly as the content of a lazy list item.
     */
    val itemLambda: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(34.dp)
                .background(headerColor)
                .padding(horizontal = 15.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            Text(
                text = stringResource(AppResources.string.search_section_header),
                color = secondaryTextColor,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 18.sp
            )
        }
    }

    /**
     * The RowScope receiver matches the content slot of row-based composables such as buttons.
     */
    val buttonLambda: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(AppResources.drawable.search_button_icon),
            contentDescription = stringResource(AppResources.string.search_button_description),
            modifier = Modifier.size(17.dp)
        )
    }
}
