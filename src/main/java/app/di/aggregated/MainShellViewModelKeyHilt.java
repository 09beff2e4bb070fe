/*
 * Records for Hilt that the main shell view model's KeyModule belongs in
 * ActivityRetainedComponent, registering its key.
 */
package app.di.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(components = "dagger.hilt.android.components.ActivityRetainedComponent", modules = "com.obdavex.chat.feature.main.presentation.MainShellViewModel_HiltModules.KeyModule")
public class MainShellViewModelKeyHilt {
}
