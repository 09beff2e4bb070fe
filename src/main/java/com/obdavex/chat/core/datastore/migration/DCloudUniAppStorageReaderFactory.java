/*
 * Builds DCloudUniAppStorageReader instances for Dagger from an application Context provider:
 * get() pulls a Context and passes it to newInstance, while create() only wraps the provider.
 */
package com.obdavex.chat.core.datastore.migration;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DCloudUniAppStorageReaderFactory implements Factory<DCloudUniAppStorageReader> {
  /**
   * Queried on every get(); this class keeps no reader of its own, so each get() yields a new one.
   */
  public final Provider<Context> contextProvider;

  public DCloudUniAppStorageReaderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DCloudUniAppStorageReader get() {
    return newInstance(contextProvider.get());
  }

  public static DCloudUniAppStorageReaderFactory create(Provider<Context> contextProvider) {
    return new DCloudUniAppStorageReaderFactory(contextProvider);
  }

  /**
   * Static path that skips the provider, so a caller that already holds a Context can build the
   * reader directly.
   */
  public static DCloudUniAppStorageReader newInstance(Context context) {
    return new DCloudUniAppStorageReader(context);
  }
}
