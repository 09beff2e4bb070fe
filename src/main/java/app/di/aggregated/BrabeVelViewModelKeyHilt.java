package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * BrabeVel key half; drop it only together with BrabeVelViewModelBindsHilt.
 */
@ComponentDependencies(components = "dagger.hilt.android.components.ActivityRetainedComponent", modules = "com.obdavex.chat.feature.message.brabevel.presentation.BrabeVelViewModel_HiltModules.KeyModule")
public class BrabeVelViewModelKeyHilt {
}
