/*
 * Records for Hilt that the bootstrap wrapper module is installed in SingletonComponent, making
 * its bindings application-wide.
 */
package app.di.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(components = "dagger.hilt.components.SingletonComponent", modules = "com.obdavex.chat.feature.bootstrap.di.HiltWrapper_BootstrapModule")
public class BootstrapHilt {
}
