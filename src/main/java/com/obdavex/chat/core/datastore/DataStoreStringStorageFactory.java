/*
 * Dagger factory for DataStoreStringStorage, combining the Preferences DataStore with a
 * UniAppStorageMigration. get reads both providers, DataStore first, and passes them to
 * newInstance, which calls the constructor directly; create only wraps the providers in a new
 * factory. The singleton scope metadata means the component keeps and reuses a single storage
 * object.
 */
package com.obdavex.chat.core.datastore;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import com.obdavex.chat.core.datastore.migration.UniAppStorageMigration;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DataStoreStringStorageFactory implements Factory<DataStoreStringStorage> {
  /**
   * Resolves the singleton DataStore binding from DataStoreFactory, the same one
   * DefaultAppPreferencesFactory receives, so both classes work on one store.
   */
  public final Provider<DataStore<Preferences>> dataStoreProvider;

  public final Provider<UniAppStorageMigration> uniAppStorageMigrationProvider;

  public DataStoreStringStorageFactory(Provider<DataStore<Preferences>> dataStoreProvider,
      Provider<UniAppStorageMigration> uniAppStorageMigrationProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.uniAppStorageMigrationProvider = uniAppStorageMigrationProvider;
  }

  @Override
  public DataStoreStringStorage get() {
    return newInstance(dataStoreProvider.get(), uniAppStorageMigrationProvider.get());
  }

  public static DataStoreStringStorageFactory create(
      Provider<DataStore<Preferences>> dataStoreProvider,
      Provider<UniAppStorageMigration> uniAppStorageMigrationProvider) {
    return new DataStoreStringStorageFactory(dataStoreProvider, uniAppStorageMigrationProvider);
  }

  public static DataStoreStringStorage newInstance(DataStore<Preferences> dataStore,
      UniAppStorageMigration uniAppStorageMigration) {
    // Argument order must match the DataStoreStringStorage constructor; get relies on this method
    // instead of building the object itself.
    return new DataStoreStringStorage(dataStore, uniAppStorageMigration);
  }
}
