package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * Bootstrap key half, installed in ActivityRetainedComponent with the other keys.
 */
@ComponentDependencies(components = "dagger.hilt.android.components.ActivityRetainedComponent", modules = "com.obdavex.chat.feature.bootstrap.presentation.BootstrapViewModel_HiltModules.KeyModule")
public class BootstrapViewModelKeyHilt {
}
