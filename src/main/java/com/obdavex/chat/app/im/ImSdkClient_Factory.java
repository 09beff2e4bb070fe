/*
 * Builds ImSdkAdapter from a single ImCoordinator provider. get resolves the provider and passes
 * its value to newInstance, which calls the adapter's constructor. A new adapter is made on each
 * get; the Singleton scope in the metadata is applied outside this class.
 */
package com.obdavex.chat.app.im;

import com.obdavex.chat.core.im.ImCoordinator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ImSdkClient_Factory implements Factory<ImSdkAdapter> {
  public final Provider<ImCoordinator> sdk;

  public ImSdkClient_Factory(Provider<ImCoordinator> sdk) {
    this.sdk = sdk;
  }

  @Override
  public ImSdkAdapter get() {
    return newInstance(sdk.get());
  }

  public static ImSdkClient_Factory create(Provider<ImCoordinator> sdk) {
    return new ImSdkClient_Factory(sdk);
  }

  public static ImSdkAdapter newInstance(ImCoordinator sdk) {
    return new ImSdkAdapter(sdk);
  }
}
