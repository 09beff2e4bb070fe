/*
 * Builds the inner row of three login buttons: phone and email show an icon, a spacer and a label,
 * while the third-party button shows only a label. Each lambda forwards its RowScope receiver to
 * the matching composable function.
 */
package com.obdavex.chat.feature.auth.presentation.login

import com.obdavex.chat.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Shared button contents of the login entry screen, held once as lambdas.
internal object LoginEntryScreenComposables {
    /**
     * As an object property, the lambda is created once, so a button receiving it gets the same
     * content argument on every recomposition.
     */
    val phoneButtonLambda: @Composable RowScope.() -> Unit = {
        phoneButtonContent(this)
    }

    val emailButtonLambda: @Composable RowScope.() -> Unit = {
        emailButtonContent(this)
    }

    val thirdPartyButtonLambda: @Composable RowScope.() -> Unit = {
        thirdPartyButtonContent(this)
    }

    @Composable
    fun phoneButtonContent(
        phoneIconRow: RowScope,
    ) {
        // Sized 20 by 18 dp; the null contentDescription marks the icon as decorative, so
        // accessibility services read only the label.
        Image(
            painter = painterResource(R.drawable.phoneIcon),
            contentDescription = null,
            modifier = Modifier.size(20.dp, 18.dp),
        )
        Spacer(Modifier.width(6.dp))
        Text(
            text = stringResource(R.string.phoneButtonLabel),
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
        )
    }

    @Composable
    fun emailButtonContent(
        emailIconRow: RowScope,
    ) {
        // Only the width is fixed here, at 20 dp, unlike the phone icon, which also sets a height.
        Image(
            painter = painterResource(R.drawable.emailIcon),
            contentDescription = null,
            modifier = Modifier.width(20.dp),
        )
        Spacer(Modifier.width(10.dp))
        Text(
            text = stringResource(R.string.emailButtonLabel),
            color = Color(0xFF101828),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )
    }

    @Composable
    fun thirdPartyButtonContent(
        fallbackIconRow: RowScope,
    ) {
        // No colour or size is given, so the label takes the colour and text style supplied by the
        // enclosing content.
        Text(
            text = stringResource(R.string.thirdPartyButtonLabel),
            fontWeight = FontWeight.Medium,
        )
    }
}
