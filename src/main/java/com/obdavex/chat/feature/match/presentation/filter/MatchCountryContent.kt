/*
 * Renders the country page of the match filter sheet: a header with a back arrow, a search field
 * bound to state.countryQuery, and below it a spinner, a load error with retry, or the list of
 * state.filteredCountries. Every input leaves through a callback, so the state holder owns the
 * query, the filtering and the draft, and this composable only reads MatchFilterUiState. While
 * state.isSaving is true the back arrow and the country rows take no taps, but the search field
 * stays editable.
 */
package com.obdavex.chat.feature.match.presentation.filter

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.match.MatchCountry
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.ErrorContent
import com.obdavex.chat.core.ui.component.LoadingContent

/**
 * The country page of the filter sheet: a search field over the fetched countries. Picking one
 * returns to the filter page with it set in the draft.
 */
@Composable
internal fun MatchCountryContent(
    state: MatchFilterUiState,
    onBack: () -> Unit,
    onQueryChange: (String) -> Unit,
    onRetry: () -> Unit,
    onCountrySelect: (MatchCountry) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier.fillMaxWidth().height(58.dp).padding(horizontal = 20.dp), verticalAlignment = Alignment.CenterVertically) {
            // The 64 dp width widens the arrow's tap area and matches the empty box at the other
            // end of the row.
            Text("‹", modifier = Modifier.width(64.dp).clickable(enabled = !state.isSaving, onClick = onBack), color = Color.Black, fontSize = 30.sp)
            Text(
                stringResource(R.string.filter_country),
                color = Color.Black,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                modifier = Modifier.weight(1f)
            )
            // This empty 64 dp box balances the back arrow, so the weighted title sits in the
            // middle of the row.
            Box(modifier = Modifier.width(64.dp))
        }
        // The field shows only what the state holds, so typed text appears once the state holder
        // writes the new query back after onQueryChange.
        OutlinedTextField(
            value = state.countryQuery,
            onValueChange = onQueryChange,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
            singleLine = true,
            label = { Text(stringResource(R.string.match_country_label)) }
        )
        Box(modifier = Modifier.fillMaxWidth().padding(top = 12.dp)) {
            // Loading takes precedence over an error. The list shows only when neither is set, and
            // an empty filtered list shows as a blank column with no message.
            when {
                state.isLoadingCountries -> LoadingContent(
                    message = stringResource(R.string.filter_loading),
                    modifier = Modifier.align(Alignment.Center)
                )
                // Only whether countryError is set matters here, because the text shown is always
                // the generic load failure.
                state.countryError != null -> ErrorContent(
                    message = stringResource(R.string.filter_load_failed),
                    modifier = Modifier.align(Alignment.Center),
                    actionLabel = stringResource(R.string.retry),
                    onActionClick = onRetry
                )
                else -> LazyColumn(modifier = Modifier.fillMaxWidth()) {
                    // The key joins code and name, so a code "FR" with the name "France" gives
                    // "FR:France". The code and name pair must be unique across the list, because
                    // LazyColumn needs distinct keys.
                    items(state.filteredCountries, key = { "${it.code}:${it.name}" }) { country ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(enabled = !state.isSaving) { onCountrySelect(country) }
                                .padding(horizontal = 20.dp, vertical = 16.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(country.name, modifier = Modifier.weight(1f), color = Color.Black, fontSize = 14.sp)
                            // The country already in the draft is marked.
                            if (state.draft.nation == country.code) {
                                // The mark follows the draft's nation, so it moves as soon as the
                                // draft changes.
                                Text("✓", color = Color(0xFFFF5C85), fontSize = 16.sp)
                            }
                        }
                        // A divider follows every row, including the last.
                        HorizontalDivider(color = Color(0xFFF0F0F0))
                    }
                }
            }
        }
    }
}
