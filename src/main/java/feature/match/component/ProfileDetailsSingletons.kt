/*
 * Keeps one shared composable lambda that lays out empty profile-details content inside a column.
 */
package feature.match.component

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

object ProfileDetailsSingletons {
    val detailsLambda: @Composable ColumnScope.() -> Unit = {
        EmptyProfileDetailsContent()
    }

    @Composable
    private fun ColumnScope.EmptyProfileDetailsContent() {
    }
}
