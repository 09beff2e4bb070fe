package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * The key module sits in ActivityRetainedComponent, above ViewModelComponent, unlike its Binds
 * pair.
 */
@ComponentDependencies(components = "dagger.hilt.android.components.ActivityRetainedComponent", modules = "com.obdavex.chat.feature.auth.presentation.area.AreaCodeViewModel_HiltModules.KeyModule")
public class AreaCodeViewModelKeyHilt {
}
