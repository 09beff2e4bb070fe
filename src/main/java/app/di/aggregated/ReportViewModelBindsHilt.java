package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * Report ViewModel binds half; paired with ReportViewModelKeyHilt.
 */
@ComponentDependencies(components = "dagger.hilt.android.components.ViewModelComponent", modules = "com.obdavex.chat.feature.report.presentation.ReportViewModel_HiltModules.BindsModule")
public class ReportViewModelBindsHilt {
}
