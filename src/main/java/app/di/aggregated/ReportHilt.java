package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * The report module is application-wide via SingletonComponent and referenced by fully qualified
 * string.
 */
@ComponentDependencies(components = "dagger.hilt.components.SingletonComponent", modules = "com.obdavex.chat.feature.report.di.ReportModule")
public class ReportHilt {
}
