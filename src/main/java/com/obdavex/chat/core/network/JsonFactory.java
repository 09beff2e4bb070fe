package com.obdavex.chat.core.network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.serialization.json.Json;

/**
 * One Json is shared by both Retrofit instances and the uploaders. create() always returns
 * the same factory instance.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class JsonFactory implements Factory<Json> {
  @Override
  public Json get() {
    return provideInstance();
  }

  public static JsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Json provideInstance() {
    // Throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideJson());
  }

  public static final class InstanceHolder {
    public static final JsonFactory INSTANCE = new JsonFactory();
  }
}
