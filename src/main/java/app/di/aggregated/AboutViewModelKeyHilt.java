package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * About screen key half; pairs with AboutViewModelBindsHilt.
 */
@ComponentDependencies(components = "dagger.hilt.android.components.ActivityRetainedComponent", modules = "com.obdavex.chat.feature.settings.presentation.about.AboutViewModel_HiltModules.KeyModule")
public class AboutViewModelKeyHilt {
}
