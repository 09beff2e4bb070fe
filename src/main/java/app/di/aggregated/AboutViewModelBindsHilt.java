package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * About screen ViewModel binds half, resolved per ViewModel through ViewModelComponent.
 */
@ComponentDependencies(components = "dagger.hilt.android.components.ViewModelComponent", modules = "com.obdavex.chat.feature.settings.presentation.about.AboutViewModel_HiltModules.BindsModule")
public class AboutViewModelBindsHilt {
}
