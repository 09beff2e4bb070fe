/*
 * Holds two composable RowScope lambdas as object fields, so each use passes the same instance as
 * a button's content; both draw the retry string resource through private helpers.
 */
package com.obdavex.chat.feature.me.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.obdavex.chat.R

internal object MeScreenComposableSingletons {
  internal val textButtonContent: @Composable RowScope.() -> Unit = {
    TextButtonContent()
  }

  /**
   * Renders the same text as textButtonContent; only the name differs.
   */
  internal val textButtonSecondContent: @Composable RowScope.() -> Unit = {
    TextButtonSecondContent()
  }

  @Composable
  private fun RowScope.TextButtonContent() {
    Text(text = stringResource(
        id = R.string.retry
    ))
  }

  @Composable
  private fun RowScope.TextButtonSecondContent() {
    Text(text = stringResource(
        id = R.string.retry
    ))
  }
}
