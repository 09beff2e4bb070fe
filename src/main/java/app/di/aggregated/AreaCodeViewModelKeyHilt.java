/*
 * Records for Hilt that the area code view model's KeyModule belongs in ActivityRetainedComponent,
 * registering its key.
 */
package app.di.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(components = "dagger.hilt.android.components.ActivityRetainedComponent", modules = "com.obdavex.chat.feature.auth.presentation.area.AreaCodeViewModel_HiltModules.KeyModule")
public class AreaCodeViewModelKeyHilt {
}
