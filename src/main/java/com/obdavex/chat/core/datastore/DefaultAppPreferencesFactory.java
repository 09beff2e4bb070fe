/*
 * Dagger factory for DefaultAppPreferences, built from the shared Preferences DataStore and a
 * UniAppStorageMigration. get reads the DataStore provider first, then the migration provider, and
 * hands both to newInstance, which calls the constructor. create only stores the providers. With
 * singleton scope metadata, the component holds one preferences object.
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
public final class DefaultAppPreferencesFactory implements Factory<DefaultAppPreferences> {
  public final Provider<DataStore<Preferences>> dataStoreProvider;

  /**
   * Same migration binding that DataStoreStringStorageFactory receives.
   */
  public final Provider<UniAppStorageMigration> uniAppStorageMigrationProvider;

  public DefaultAppPreferencesFactory(Provider<DataStore<Preferences>> dataStoreProvider,
      Provider<UniAppStorageMigration> uniAppStorageMigrationProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.uniAppStorageMigrationProvider = uniAppStorageMigrationProvider;
  }

  @Override
  public DefaultAppPreferences get() {
    return newInstance(dataStoreProvider.get(), uniAppStorageMigrationProvider.get());
  }

  public static DefaultAppPreferencesFactory create(Provider<DataStore<Preferences>> dataStoreProvider,
      Provider<UniAppStorageMigration> uniAppStorageMigrationProvider) {
    return new DefaultAppPreferencesFactory(dataStoreProvider, uniAppStorageMigrationProvider);
  }

  public static DefaultAppPreferences newInstance(DataStore<Preferences> dataStore,
      UniAppStorageMigration uniAppStorageMigration) {
    // Argument order must match the DefaultAppPreferences constructor; get relies on this method
    // instead of building the object itself.
    return new DefaultAppPreferences(dataStore, uniAppStorageMigration);
  }
}
