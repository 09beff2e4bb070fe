/*
 * Builds the Singleton-scoped AppClientInfo from the application Context, a LocaleManager, a
 * PushClient and an AttributionReporter. NetworkBindingsModule binds AppClientInfo as the
 * RequestMetadata implementation, so the object built here is what AppHeadersInterceptorFactory
 * receives as its metadata dependency and, through that interceptor, what feeds the header-adding
 * HTTP client. get() resolves all four providers on each call and passes them in constructor
 * order.
 */
package com.obdavex.chat.core.network;

import android.content.Context;

import com.obdavex.chat.core.attribution.AttributionReporter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.locale.LocaleManager;

import push.PushClient;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata("javax.inject.Singleton")
public final class AppBootstrapperFactory implements Factory<AppClientInfo> {
  public final Provider<Context> contextProvider;

  public final Provider<LocaleManager> appLocaleManagerProvider;

  public final Provider<PushClient> pushClientProvider;

  public final Provider<AttributionReporter> attributionReporterProvider;

  public AppBootstrapperFactory(Provider<Context> contextProvider,
      Provider<LocaleManager> appLocaleManagerProvider,
      Provider<PushClient> pushClientProvider,
      Provider<AttributionReporter> attributionReporterProvider) {
    this.contextProvider = contextProvider;
    this.appLocaleManagerProvider = appLocaleManagerProvider;
    this.pushClientProvider = pushClientProvider;
    this.attributionReporterProvider = attributionReporterProvider;
  }

  @Override
  public AppClientInfo get() {
    // get() keeps no instance, so calling it directly creates a new AppClientInfo each time;
    // sharing one instance relies on the Singleton scope.
    return provideInstance(contextProvider.get(), appLocaleManagerProvider.get(), pushClientProvider.get(), attributionReporterProvider.get());
  }

  public static AppBootstrapperFactory create(Provider<Context> contextProvider,
      Provider<LocaleManager> appLocaleManagerProvider,
      Provider<PushClient> pushClientProvider,
      Provider<AttributionReporter> attributionReporterProvider) {
    return new AppBootstrapperFactory(contextProvider, appLocaleManagerProvider, pushClientProvider, attributionReporterProvider);
  }

  public static AppClientInfo provideInstance(Context context, LocaleManager appLocaleManager,
      PushClient pushClient, AttributionReporter attributionReporter) {
    // A constructor result is never null, so no null check is applied.
    return new AppClientInfo(context, appLocaleManager, pushClient, attributionReporter);
  }
}
