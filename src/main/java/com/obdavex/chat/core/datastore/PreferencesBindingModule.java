/*
 * Hilt module in the singleton component that maps three interfaces to their implementations:
 * StringStorage to DataStoreStringStorage, AppPreferences to DefaultAppPreferences, and
 * UniAppStorageReader to DCloudUniAppStorageReader. Each binding is singleton-scoped, so every
 * injection point receives one shared instance. Changing an implementation here switches it for
 * the whole app.
 */
package com.obdavex.chat.core.datastore;

import androidx.compose.runtime.internal.StabilityInferred;

import com.obdavex.chat.core.datastore.migration.DCloudUniAppStorageReader;
import com.obdavex.chat.core.datastore.migration.UniAppStorageReader;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;

@Module
@InstallIn(dagger.hilt.components.SingletonComponent.class)
@StabilityInferred(parameters = 1)
public abstract class PreferencesBindingModule {
    @Binds
    @javax.inject.Singleton
    @org.jetbrains.annotations.NotNull
    public abstract StringStorage bindStringStorage(@org.jetbrains.annotations.NotNull DataStoreStringStorage impl);

    @Binds
    @javax.inject.Singleton
    @org.jetbrains.annotations.NotNull
    public abstract AppPreferences bindAppPreferences(@org.jetbrains.annotations.NotNull DefaultAppPreferences impl);

    @Binds
    @javax.inject.Singleton
    @org.jetbrains.annotations.NotNull
    public abstract UniAppStorageReader bindUniAppStorageReader(@org.jetbrains.annotations.NotNull DCloudUniAppStorageReader impl);
}
