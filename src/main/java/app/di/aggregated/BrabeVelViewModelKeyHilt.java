package app.di.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * BrabeVel key half; drop it only together with BrabeVelViewModelBindsHilt.
 */
@AggregatedDeps(components = "dagger.hilt.android.components.ActivityRetainedComponent", modules = "com.obdavex.chat.feature.message.brabevel.presentation.BrabeVelViewModel_HiltModules.KeyModule")
public class BrabeVelViewModelKeyHilt {
}
