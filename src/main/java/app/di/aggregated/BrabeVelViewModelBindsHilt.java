package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * BrabeVel ViewModel binds half; the module path must match the class exactly.
 */
@ComponentDependencies(components = "dagger.hilt.android.components.ViewModelComponent", modules = "com.obdavex.chat.feature.message.brabevel.presentation.BrabeVelViewModel_HiltModules.BindsModule")
public class BrabeVelViewModelBindsHilt {
}
