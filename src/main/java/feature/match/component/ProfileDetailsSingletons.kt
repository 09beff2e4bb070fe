package feature.match.component

import androidx.compose.foundation.layout.P_2
import androidx.compose.runtime.Composable

object ProfileDetailsSingletons {
    /**
     * One shared lambda instance, and it draws nothing.
     */
    val detailsLambda: @Composable P_2.() -> Unit = {
        EmptyProfileDetailsContent()
    }

    @Composable
    private fun P_2.EmptyProfileDetailsContent() {
    }
}
