package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * Main shell key half; pairs with MainShellViewModelBindsHilt.
 */
@ComponentDependencies(components = "dagger.hilt.android.components.ActivityRetainedComponent", modules = "com.obdavex.chat.feature.main.presentation.MainShellViewModel_HiltModules.KeyModule")
public class MainShellViewModelKeyHilt {
}
