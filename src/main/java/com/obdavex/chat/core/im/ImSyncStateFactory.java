/*
 * Supplies ImConnectionKeepAlive objects, which need no dependencies, so the factory holds no
 * state. create() returns one shared factory from a lazily loaded holder class.
 */
package com.obdavex.chat.core.im;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ImSyncStateFactory implements Factory<ImConnectionKeepAlive> {
  @Override
  public ImConnectionKeepAlive get() {
    return newInstance();
  }

  public static ImSyncStateFactory create() {
    return ImSyncStateFactory_InstanceHolder.INSTANCE;
  }

  public static ImConnectionKeepAlive newInstance() {
    return new ImConnectionKeepAlive();
  }

  public static final class ImSyncStateFactory_InstanceHolder {
    /**
     * Set when the holder class is first used, which the JVM does once and thread-safely.
     */
    public static final ImSyncStateFactory INSTANCE = new ImSyncStateFactory();
  }
}
