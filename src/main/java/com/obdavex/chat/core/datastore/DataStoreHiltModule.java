package com.obdavex.chat.core.datastore;

import dagger.Module;
import dagger.hilt.InstallIn;

/**
 * Only pulls in DataStoreModule; change the DataStore provider there.
 */
@Module(
    includes = {DataStoreModule.class}
)
@C7.a_2(topLevelClass = DataStoreModule.class)
@InstallIn(D7.a_2.class)
public final class DataStoreHiltModule {
}
