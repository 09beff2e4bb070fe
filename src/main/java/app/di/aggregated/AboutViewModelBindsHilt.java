/*
 * Records for Hilt that the About view model's BindsModule belongs in ViewModelComponent, where
 * view models are built.
 */
package app.di.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(components = "dagger.hilt.android.components.ViewModelComponent", modules = "com.obdavex.chat.feature.settings.presentation.about.AboutViewModel_HiltModules.BindsModule")
public class AboutViewModelBindsHilt {
}
