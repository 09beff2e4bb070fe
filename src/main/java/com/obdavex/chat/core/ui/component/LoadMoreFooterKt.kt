/*
 * Renders the footer row of a paged list, showing a spinner, an error with a retry button, an
 * end-of-data text, or nothing.
 */
package com.obdavex.chat.core.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LoadMoreFooter(
    loading: Boolean,
    error: String?,
    endOfData: Boolean,
    retryLabel: String,
    endText: String? = null,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The 12 dp vertical padding stays even when no branch matches, so an empty footer still takes
    // up 24 dp of height.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Branches are checked in order, so loading beats an error and an error beats end-of-data;
        // for example loading=true with error set still shows only the spinner.
        when {
            loading -> {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    strokeWidth = 1.dp,
                )
            }

            error != null -> {
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = error,
                    )
                    // onRetry is passed straight through; the footer does not clear the error
                    // itself, so the caller must change loading or error to leave this state.
                    TextButton(
                        onClick = onRetry,
                    ) {
                        Text(
                            text = retryLabel,
                        )
                    }
                }
            }

            // Needs both endOfData and a non-null endText; with endText left at its default null,
            // the footer is empty after the last page.
            endOfData && endText != null -> {
                Text(
                    text = endText,
                )
            }
            // otherwise nothing is shown
        }
    }
}
