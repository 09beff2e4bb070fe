/*
 * Fixed spacing scale in dp, rising in steps from 4 to 32.
 */
package app.theme

import androidx.compose.ui.unit.dp

object KuaguoSpacing {
    val extraSmall = 4.dp
    val small = 8.dp
    val medium = 12.dp
    val mediumLarge = 16.dp
    val large = 24.dp
    val extraLarge = 32.dp
}
