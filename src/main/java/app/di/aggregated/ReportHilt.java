/*
 * Records for Hilt that ReportModule is installed in SingletonComponent, making its bindings
 * application-wide.
 */
package app.di.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(components = "dagger.hilt.components.SingletonComponent", modules = "com.obdavex.chat.feature.report.di.ReportModule")
public class ReportHilt {
}
