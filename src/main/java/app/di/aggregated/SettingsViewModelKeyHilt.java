package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * Settings key half; must name the same ViewModel as SettingsViewModelBindsHilt.
 */
@ComponentDependencies(components = "dagger.hilt.android.components.ActivityRetainedComponent", modules = "com.obdavex.chat.feature.settings.presentation.SettingsViewModel_HiltModules.KeyModule")
public class SettingsViewModelKeyHilt {
}
