/*
 * Supplies UniAppStorageMigration objects to Dagger from three providers: the preferences
 * DataStore, the TokenCipher and the UniAppStorageReader. get() resolves them and passes them to
 * the migration's constructor through newInstance. create() only stores the providers, so nothing
 * is fetched until get() runs.
 */
package com.obdavex.chat.core.datastore.migration;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import com.obdavex.chat.core.session.TokenCipher;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UniAppStorageMigrationFactory implements Factory<UniAppStorageMigration> {
  public final Provider<DataStore<Preferences>> dataStoreProvider;

  public final Provider<TokenCipher> tokenCipherProvider;

  /**
   * Typed as the UniAppStorageReader interface, so the migration receives whatever implementation
   * the graph binds to it.
   */
  public final Provider<UniAppStorageReader> readerProvider;

  public UniAppStorageMigrationFactory(Provider<DataStore<Preferences>> dataStoreProvider,
      Provider<TokenCipher> tokenCipherProvider, Provider<UniAppStorageReader> readerProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.tokenCipherProvider = tokenCipherProvider;
    this.readerProvider = readerProvider;
  }

  @Override
  public UniAppStorageMigration get() {
    // Java evaluates arguments left to right, so the DataStore is resolved first, then the cipher,
    // then the reader. Each call builds a new migration.
    return newInstance(dataStoreProvider.get(), tokenCipherProvider.get(), readerProvider.get());
  }

  public static UniAppStorageMigrationFactory create(
      Provider<DataStore<Preferences>> dataStoreProvider,
      Provider<TokenCipher> tokenCipherProvider, Provider<UniAppStorageReader> readerProvider) {
    return new UniAppStorageMigrationFactory(dataStoreProvider, tokenCipherProvider, readerProvider);
  }

  public static UniAppStorageMigration newInstance(DataStore<Preferences> dataStore,
      TokenCipher tokenCipher, UniAppStorageReader reader) {
    return new UniAppStorageMigration(dataStore, tokenCipher, reader);
  }
}
