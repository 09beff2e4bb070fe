/*
 * Records for Hilt that RegistrationModule is installed in SingletonComponent, making its bindings
 * available application-wide.
 */
package app.di.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(components = "dagger.hilt.components.SingletonComponent", modules = "com.obdavex.chat.feature.registration.di.RegistrationModule")
public class RegistrationModuleHilt {
}
