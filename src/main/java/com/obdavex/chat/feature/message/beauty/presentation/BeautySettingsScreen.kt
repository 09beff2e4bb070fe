package com.obdavex.chat.feature.message.beauty.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.beauty.BeautyCatalog
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppTopBar

/**
 * The beauty settings from the general settings: the on/off switch, the filter and the effect
 * intensities. Edits go to the processor as they are made and are kept when the screen is left,
 * by the top bar's arrow or by system Back.
 */
@Composable
fun BeautySettingsScreen(
    onBack: () -> Unit,
    viewModel: BeautySettingsViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    val leave = {
        viewModel.persistState()
        onBack()
    }
    BackHandler(onBack = leave)
    Scaffold(topBar = { AppTopBar(title = stringResource(R.string.general_settings_beauty), onBackClick = leave) }) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).padding(16.dp).verticalScroll(rememberScrollState())) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.general_settings_beauty), Modifier.weight(1f))
                Switch(checked = state.enabled, onCheckedChange = viewModel::setBeautyEnabled)
            }
            BeautyCatalog.filters.forEach { filter ->
                Text(
                    (if (filter.id == state.filterId) "• " else "") + stringResource(filter.nameRes),
                    Modifier.fillMaxWidth().clickable { viewModel.setFilter(filter) }.padding(vertical = 8.dp),
                )
            }
            BeautyCatalog.effects.forEach { effect ->
                Text(stringResource(effect.nameRes))
                Slider(
                    value = (state.values[effect.intensityKey] ?: effect.defaultIntensity).toFloat(),
                    onValueChange = { viewModel.setEffectIntensity(effect, it.toInt()) },
                    valueRange = effect.minIntensity.toFloat()..100f,
                )
            }
        }
    }
}
