/*
 * Hilt entry module that installs DataStoreModule's bindings into the application-wide singleton
 * component.
 */
package com.obdavex.chat.core.datastore;

import dagger.Module;
import dagger.hilt.InstallIn;

@Module(
    includes = {DataStoreModule.class}
)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = DataStoreModule.class)
@InstallIn(dagger.hilt.components.SingletonComponent.class)
public final class DataStoreHiltModule {
}
