package com.obdavex.chat.feature.me.presentation.featuredmember

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obdavex.chat.R

// Title row: the plain part followed by the highlighted part
internal val featuredMemberTitleContent: @Composable FlowRowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.featured_member_title),
        modifier = Modifier.padding(end = 4.dp),
        color = Color(0xFF333333),
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 32.sp,
    )
    Text(
        text = stringResource(R.string.featured_member_title_highlight),
        color = WarningTint,
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 32.sp,
    )
}

// Label of the primary button
internal val primaryButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.featured_member_primary_button),
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        lineHeight = 24.sp,
    )
}

// Label of the secondary button
internal val secondaryButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.featured_member_secondary_button),
        color = Color(0xFF333333),
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        lineHeight = 24.sp,
    )
}
