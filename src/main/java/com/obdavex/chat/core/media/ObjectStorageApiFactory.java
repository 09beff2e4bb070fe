/*
 * Supplies ObjectStorageApi to Dagger by handing the Retrofit bound under the MainApi qualifier to
 * ObjectStorageApiModule.provideObjectStorageApi. Storage signature requests therefore share the
 * main API's base configuration, client and Json.
 */
package com.obdavex.chat.core.media;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import retrofit2.Retrofit;

@DaggerGenerated
@QualifierMetadata("com.obdavex.chat.core.network.MainApi")
@ScopeMetadata("javax.inject.Singleton")
public final class ObjectStorageApiFactory implements Factory<ObjectStorageApi> {
  public final Provider<Retrofit> retrofitProvider;

  public ObjectStorageApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ObjectStorageApi get() {
    return provideInstance(retrofitProvider.get());
  }

  public static ObjectStorageApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new ObjectStorageApiFactory(retrofitProvider);
  }

  public static ObjectStorageApi provideInstance(Retrofit retrofit) {
    // checkNotNullFromProvides throws if the module method returns null, so a missing API fails at
    // injection time rather than at the first signature request.
    return Preconditions.checkNotNullFromProvides(ObjectStorageApiModule.INSTANCE.provideObjectStorageApi(retrofit));
  }
}
