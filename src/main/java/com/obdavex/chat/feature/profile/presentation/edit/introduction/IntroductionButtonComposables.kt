/*
 * Holds a reusable button content lambda that runs in a RowScope, such as a button's content slot,
 * and shows the edit-introduction label from string resources.
 */
package com.obdavex.chat.feature.profile.presentation.edit.introduction

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.obdavex.chat.AppResources

object IntroductionButtonComposables {
    val textButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(AppResources.IdIds.editIntroductionButtonLabel),
        )
    }
}
