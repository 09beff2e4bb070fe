/*
 * Records for Hilt that RegistrationBindingsModule is installed in SingletonComponent, making its
 * bindings application-wide.
 */
package app.di.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(components = "dagger.hilt.components.SingletonComponent", modules = "com.obdavex.chat.feature.registration.di.RegistrationBindingsModule")
public class RegistrationBindingsHilt {
}
