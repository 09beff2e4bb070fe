/*
 * Supplies EnvironmentConfig from NetworkModule.provideEnvironmentConfig, which takes no
 * arguments. With no providers to hold, one stateless factory serves every create() call.
 */
package com.obdavex.chat.core.network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class EnvironmentFactory implements Factory<EnvironmentConfig> {
  @Override
  public EnvironmentConfig get() {
    return provideInstance();
  }

  public static EnvironmentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EnvironmentConfig provideInstance() {
    // Throws if the module method returns null, so a missing config fails when the binding is
    // first resolved.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideEnvironmentConfig());
  }

  public static final class InstanceHolder {
    /**
     * The JVM creates this holder's instance the first time create() reads it.
     */
    public static final EnvironmentFactory INSTANCE = new EnvironmentFactory();
  }
}
