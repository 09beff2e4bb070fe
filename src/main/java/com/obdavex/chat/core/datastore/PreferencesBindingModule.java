package com.obdavex.chat.core.datastore;

import androidx.compose.runtime.internal.StabilityInferred;

import com.obdavex.chat.core.datastore.migration.DCloudUniAppStorageReader;
import com.obdavex.chat.core.datastore.migration.UniAppStorageReader;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;

@Module
@InstallIn(D7.a_2.class)
@StabilityInferred(parameters = 1)
public abstract class PreferencesBindingModule {
    /**
     * Each binding maps one interface to one concrete class. Change an implementation here; a
     * second binding for the same interface would clash in the graph.
     */
    @Binds
    @a8.f_2
    @T9.k_2
    public abstract StringStorage bindStringStorage(@T9.k_2 DataStoreStringStorage impl);

    @Binds
    @a8.f_2
    @T9.k_2
    public abstract AppPreferences bindAppPreferences(@T9.k_2 DefaultAppPreferences impl);

    @Binds
    @a8.f_2
    @T9.k_2
    public abstract UniAppStorageReader bindUniAppStorageReader(@T9.k_2 DCloudUniAppStorageReader impl);
}
