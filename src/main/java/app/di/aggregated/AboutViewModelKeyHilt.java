/*
 * Records for Hilt that the About view model's KeyModule belongs in ActivityRetainedComponent,
 * registering its key with the view model factory.
 */
package app.di.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(components = "dagger.hilt.android.components.ActivityRetainedComponent", modules = "com.obdavex.chat.feature.settings.presentation.about.AboutViewModel_HiltModules.KeyModule")
public class AboutViewModelKeyHilt {
}
