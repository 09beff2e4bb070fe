package app.di.aggregated;

import aggregation.ComponentDependencies;

/**
 * The module is named only by string, so renaming it needs this updated too.
 */
@ComponentDependencies(components = "dagger.hilt.components.SingletonComponent", modules = "com.obdavex.chat.feature.registration.di.RegistrationBindingsModule")
public class RegistrationBindingsHilt {
}
