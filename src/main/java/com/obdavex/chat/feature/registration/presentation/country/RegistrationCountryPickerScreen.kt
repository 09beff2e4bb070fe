/*
 * Stateless country picker: it draws a RegistrationCountryPickerUiState and reports each action
 * through a callback. Typing goes out through onQueryChange, and the list shows
 * state.filteredItems, so the filtering happens wherever that property is worked out. The search
 * field stays on screen in every case, so the query can be edited while loading or after an error.
 * A tapped row hands its whole RegistrationCountry to onCountrySelected.
 */
package com.obdavex.chat.feature.registration.presentation.country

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
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppTopBar
import registration.model.RegistrationCountry

/**
 * The country picker: title bar with back, a search field, then the matching countries, or the
 * loading indicator, or the load error with a retry.
 */
@Composable
fun RegistrationCountryPickerScreen(
    state: RegistrationCountryPickerUiState,
    onBack: () -> Unit,
    onQueryChange: (String) -> Unit,
    onRetry: () -> Unit,
    onCountrySelected: (RegistrationCountry) -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize().testTag("country_picker_page")) {
        AppTopBar(title = stringResource(R.string.registration_country_picker_title), onBackClick = onBack)
        OutlinedTextField(
            value = state.query,
            onValueChange = onQueryChange,
            singleLine = true,
            modifier = Modifier.fillMaxWidth().padding(16.dp).testTag("country_picker_query"),
        )
        // The order of the cases matters. Loading is checked first, so the spinner covers any
        // items already loaded. The error view appears only when there is nothing to list. If an
        // error arrives while items are present, the list stays and the message is not shown.
        when {
            state.isLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            state.errorMessage != null && state.items.isEmpty() -> Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(state.errorMessage)
                TextButton(onClick = onRetry) { Text(stringResource(R.string.retry)) }
            }
            else -> LazyColumn(Modifier.padding(horizontal = 16.dp)) {
                // When nothing matches the query and there is no error, this is an empty list
                // below the field. Each row shows the name on the left and the code on the right.
                items(state.filteredItems) { country ->
                    Row(
                        modifier = Modifier.fillMaxWidth().clickable { onCountrySelected(country) }.padding(vertical = 14.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        Text(country.name)
                        Text(country.code)
                    }
                }
            }
        }
    }
}
