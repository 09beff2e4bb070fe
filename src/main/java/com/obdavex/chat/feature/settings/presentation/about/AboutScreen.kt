/*
 * Draws the settings "about" page: a scaffold whose top bar shows the about title and calls
 * onBack, above a column holding a logo and a text block. AboutScreen keeps no state of its own.
 * It passes versionText as the block's title and the two strings from AboutUiState as its lines.
 * AboutInformation stacks those with 15 dp gaps, and AboutInfoRegion draws each line centered in a
 * fixed-height box, the second in light weight.
 */
package com.obdavex.chat.feature.settings.presentation.about

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppTopBar

/**
 * Shared by the title and both info lines so the whole text block uses one color.
 */
val AboutTextColor = Color(0xFF0E0E0E)

@Composable
private fun AboutInfoRegion(
    text: String,
    fontWeight: FontWeight = FontWeight.Normal
) {
    // The fixed 46 dp height gives both info rows the same size whatever their text length, and a
    // short string is centered vertically inside it.
    Box(
        modifier = Modifier.height(46.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = AboutTextColor,
            fontSize = 15.sp,
            fontWeight = fontWeight,
            textAlign = TextAlign.Center,
            lineHeight = 23.sp
        )
    }
}

@Composable
private fun AboutInformation(
    title: String,
    info1: String,
    info2: String
) {
    // The two 46 dp rows and two 15 dp gaps take 122 dp of this fixed 155 dp height, leaving about
    // 33 dp for the title.
    Column(
        modifier = Modifier.height(155.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = title,
            color = AboutTextColor,
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
            lineHeight = 23.sp
        )

        Spacer(modifier = Modifier.height(15.dp))

        AboutInfoRegion(text = info1)

        Spacer(modifier = Modifier.height(15.dp))

        AboutInfoRegion(text = info2, fontWeight = FontWeight.Light)
    }
}

@Composable
fun AboutScreen(
    state: AboutUiState,
    versionText: String,
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    // contentPadding from the scaffold is applied to the column below, so the content starts under
    // the top bar instead of behind it.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            AppTopBar(stringResource(R.string.about_title), onBack)
        },
        containerColor = Color.White
    ) { contentPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 上下等权重的 Spacer 让内容垂直居中
            Spacer(modifier = Modifier.weight(1f))

            // A null contentDescription makes accessibility services skip the logo, and only the
            // width is fixed.
            Image(
                painter = painterResource(id = R.drawable.about_logo),
                contentDescription = null,
                modifier = Modifier
                    .width(200.dp)
            )

            Spacer(modifier = Modifier.height(50.dp))

            AboutInformation(
                title = versionText,
                info1 = state.info1,
                info2 = state.info2
            )

            Spacer(modifier = Modifier.weight(1f))
        }
    }
}
