/*
 * Hilt entry module that pulls PreferencesBindingModule's interface bindings into the
 * application-wide singleton component.
 */
package com.obdavex.chat.core.datastore;

import dagger.Module;
import dagger.hilt.InstallIn;

@Module(
    includes = {PreferencesBindingModule.class}
)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = PreferencesBindingModule.class)
@InstallIn(dagger.hilt.components.SingletonComponent.class)
public final class PreferencesHiltModule {
}
