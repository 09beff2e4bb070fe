/*
 * Holds ready-made composable lambdas for use as content slots. The two LazyItemScope lambdas call
 * PreviewRecordsHeader and PreviewPointRecordsEmpty, and the RowScope lambda shows the records
 * text-button label. Each lambda only forwards to a private extension function.
 */
package com.obdavex.chat.feature.me.presentation.points

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.obdavex.chat.R

object PointRecordsComposables {

    /**
     * Because this is a val in an object, it is created once and every access returns the same
     * lambda instance.
     */
    val recordsItemLambda: @Composable LazyItemScope.() -> Unit = {
        recordsItemContent()
    }

    val itemLambda: @Composable LazyItemScope.() -> Unit = {
        summaryItemContent()
    }

    val textButtonLambda: @Composable RowScope.() -> Unit = {
        textButtonContent()
    }

    @Composable
    private fun LazyItemScope.recordsItemContent() {
        PreviewRecordsHeader()
    }

    @Composable
    private fun LazyItemScope.summaryItemContent() {
        PreviewPointRecordsEmpty()
    }

    @Composable
    private fun RowScope.textButtonContent() {
        Text(stringResource(R.string.point_records_text_button))
    }
}
