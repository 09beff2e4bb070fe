/*
 * Supplies the Singleton-scoped Utf8Interceptor, which has a no-argument constructor, so one
 * shared stateless factory instance serves every create() call.
 */
package com.obdavex.chat.core.network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class Utf8InterceptorFactory implements Factory<Utf8Interceptor> {
  @Override
  public Utf8Interceptor get() {
    return provideInstance();
  }

  public static Utf8InterceptorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Utf8Interceptor provideInstance() {
    // Each call returns a new interceptor; sharing one across both HTTP clients relies on the
    // scope.
    return new Utf8Interceptor();
  }

  public static final class InstanceHolder {
    public static final Utf8InterceptorFactory INSTANCE = new Utf8InterceptorFactory();
  }
}
