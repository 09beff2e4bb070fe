/*
 * Draws the area-code picker from one AreaCodeUiState and reports every user action through
 * callbacks, keeping no state of its own. The query field shows uiState.query and sends each edit
 * to onQueryChange. The list draws uiState.filteredItems, so filtering happens wherever that state
 * is built. The loading and error views replace the list only while nothing has loaded yet.
 */
package com.obdavex.chat.feature.auth.presentation.area

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.auth.AreaCode
import com.obdavex.chat.R

/**
 * The area-code picker: title with a close mark, a search field over the codes, then the list, or
 * the loading indicator, or the load error with a retry.
 */
@Composable
fun AreaCodeScreen(
    uiState: AreaCodeUiState,
    onBack: () -> Unit,
    onQueryChange: (String) -> Unit,
    onRetryLoad: () -> Unit,
    enabled: Boolean,
    onSelect: (AreaCode) -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize().padding(16.dp).testTag("area_code_page")) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.area_code_title))
            Text("×", fontSize = 24.sp, modifier = Modifier.clickable(onClick = onBack))
        }
        OutlinedTextField(
            value = uiState.query,
            onValueChange = onQueryChange,
            singleLine = true,
            modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp).testTag("area_code_query"),
        )
        when {
            // The spinner takes over only before the first load; a reload while items are already
            // present keeps the list on screen.
            uiState.isLoading && uiState.items.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            // A load error is shown only when the list is empty. Its text appears just for the Api
            // kind, and any other kind shows the retry button alone.
            uiState.loadError != null && uiState.items.isEmpty() -> Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.fillMaxWidth()) {
                (uiState.loadError as? AreaCodeError.Api)?.let { Text(it.message) }
                TextButton(onClick = onRetryLoad) { Text(stringResource(R.string.retry)) }
            }
            else -> LazyColumn {
                // Rows come from filteredItems, not items. A search with no matches therefore
                // draws an empty list rather than the spinner or error branches, since those check
                // items.
                items(uiState.filteredItems) { areaCode ->
                    Row(
                        modifier = Modifier.fillMaxWidth().clickable(enabled = enabled) { onSelect(areaCode) }.padding(vertical = 14.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        Text(areaCode.name)
                        Text(areaCode.codeText())
                    }
                }
            }
        }
    }
}
