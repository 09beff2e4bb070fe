package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * SingletonComponent makes this module's bindings reachable from every child component.
 */
@ComponentDependencies(components = "dagger.hilt.components.SingletonComponent", modules = "com.obdavex.chat.feature.registration.di.RegistrationModule")
public class RegistrationModuleHilt {
}
