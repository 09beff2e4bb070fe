package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * Match ViewModel binds half, installed in ViewModelComponent by class-name string.
 */
@ComponentDependencies(components = "dagger.hilt.android.components.ViewModelComponent", modules = "com.obdavex.chat.feature.match.presentation.MatchViewModel_HiltModules.BindsModule")
public class MatchViewModelBindsHilt {
}
