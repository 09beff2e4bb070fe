/*
 * Records for Hilt that the bootstrap view model's KeyModule belongs in ActivityRetainedComponent,
 * registering its key.
 */
package app.di.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(components = "dagger.hilt.android.components.ActivityRetainedComponent", modules = "com.obdavex.chat.feature.bootstrap.presentation.BootstrapViewModel_HiltModules.KeyModule")
public class BootstrapViewModelKeyHilt {
}
