/*
 * Dagger factory that creates AndroidAttributionReporter from an application Context, a
 * DistributionChannelProvider and AppPreferences. get reads one value from each of the three
 * providers and passes them to newInstance in that order. create only stores the providers in a
 * new factory. The singleton scope metadata means the component, not this class, keeps the one
 * shared reporter.
 */
package com.obdavex.chat.core.attribution;

import android.content.Context;

import com.obdavex.chat.core.datastore.AppPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import distribution.DistributionChannelProvider;

/**
 * The qualifier metadata records that the injected Context must be the one bound with the
 * ApplicationContext qualifier.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class AndroidAttributionReporterFactory implements Factory<AndroidAttributionReporter> {
  public final Provider<Context> contextProvider;

  public final Provider<DistributionChannelProvider> distributionProvider;

  public final Provider<AppPreferences> preferencesProvider;

  public AndroidAttributionReporterFactory(Provider<Context> contextProvider,
      Provider<DistributionChannelProvider> distributionProvider,
      Provider<AppPreferences> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.distributionProvider = distributionProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AndroidAttributionReporter get() {
    return newInstance(contextProvider.get(), distributionProvider.get(), preferencesProvider.get());
  }

  public static AndroidAttributionReporterFactory create(Provider<Context> contextProvider,
      Provider<DistributionChannelProvider> distributionProvider,
      Provider<AppPreferences> preferencesProvider) {
    return new AndroidAttributionReporterFactory(contextProvider, distributionProvider, preferencesProvider);
  }

  /**
   * Calls the constructor directly with the arguments in this order, so a change to the
   * constructor's parameter order must be mirrored here and in get.
   */
  public static AndroidAttributionReporter newInstance(Context context,
      DistributionChannelProvider distribution, AppPreferences preferences) {
    return new AndroidAttributionReporter(context, distribution, preferences);
  }
}
