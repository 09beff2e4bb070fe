/*
 * Supplies AndroidGooglePlayBillingGateway objects to Dagger, taking the single Android Context
 * they need from a stored provider.
 */
package com.obdavex.chat.core.payment.platform.googleplay;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class AndroidGooglePlayBillingGatewayFactory implements Factory<AndroidGooglePlayBillingGateway> {
  public final Provider<Context> contextProvider;

  public AndroidGooglePlayBillingGatewayFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AndroidGooglePlayBillingGateway get() {
    // The Context is fetched on every get and wrapped in a new gateway each time; no instance is
    // reused in this class.
    return newInstance(contextProvider.get());
  }

  public static AndroidGooglePlayBillingGatewayFactory create(Provider<Context> contextProvider) {
    return new AndroidGooglePlayBillingGatewayFactory(contextProvider);
  }

  // Accepts any Context the caller passes, without checks, for building outside the provider path.
  public static AndroidGooglePlayBillingGateway newInstance(Context context) {
    return new AndroidGooglePlayBillingGateway(context);
  }
}
