package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * Report key half, in ActivityRetainedComponent; pairs with ReportViewModelBindsHilt.
 */
@ComponentDependencies(components = "dagger.hilt.android.components.ActivityRetainedComponent", modules = "com.obdavex.chat.feature.report.presentation.ReportViewModel_HiltModules.KeyModule")
public class ReportViewModelKeyHilt {
}
