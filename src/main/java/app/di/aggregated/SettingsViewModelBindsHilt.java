package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * Settings ViewModel binds half; its key half is SettingsViewModelKeyHilt.
 */
@ComponentDependencies(components = "dagger.hilt.android.components.ViewModelComponent", modules = "com.obdavex.chat.feature.settings.presentation.SettingsViewModel_HiltModules.BindsModule")
public class SettingsViewModelBindsHilt {
}
