/*
 * Records for Hilt that the report view model's KeyModule belongs in ActivityRetainedComponent,
 * registering its key for the factory.
 */
package app.di.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(components = "dagger.hilt.android.components.ActivityRetainedComponent", modules = "com.obdavex.chat.feature.report.presentation.ReportViewModel_HiltModules.KeyModule")
public class ReportViewModelKeyHilt {
}
