package app.di.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * BrabeVel ViewModel binds half; the module path must match the class exactly.
 */
@AggregatedDeps(components = "dagger.hilt.android.components.ViewModelComponent", modules = "com.obdavex.chat.feature.message.brabevel.presentation.BrabeVelViewModel_HiltModules.BindsModule")
public class BrabeVelViewModelBindsHilt {
}
