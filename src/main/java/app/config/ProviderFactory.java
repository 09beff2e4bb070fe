/*
 * Dagger factory that builds an AgreementLinks from an environment config and a locale manager.
 * Each get() call resolves both providers at that moment and passes the results to the static
 * provide method, so every call yields a new instance. No scope is declared.
 */
package app.config;

import com.obdavex.chat.core.network.EnvironmentConfig;

import app.locale.LocaleManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ProviderFactory implements Factory<AgreementLinks> {
  /**
   * Resolved on every get() call, not once at construction.
   */
  public final Provider<EnvironmentConfig> environmentProvider;

  public final Provider<LocaleManager> localeManagerProvider;

  public ProviderFactory(Provider<EnvironmentConfig> environmentProvider,
      Provider<LocaleManager> localeManagerProvider) {
    this.environmentProvider = environmentProvider;
    this.localeManagerProvider = localeManagerProvider;
  }

  @Override
  public AgreementLinks get() {
    // Both providers are queried here, so the result reflects their current values.
    return provide(environmentProvider.get(), localeManagerProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until get() is called.
   */
  public static ProviderFactory create(Provider<EnvironmentConfig> environmentProvider,
      Provider<LocaleManager> localeManagerProvider) {
    return new ProviderFactory(environmentProvider, localeManagerProvider);
  }

  /**
   * Static entry point that lets callers build the value directly, without a factory.
   */
  public static AgreementLinks provide(EnvironmentConfig environment, LocaleManager localeManager) {
    return new AgreementLinks(environment, localeManager);
  }
}
