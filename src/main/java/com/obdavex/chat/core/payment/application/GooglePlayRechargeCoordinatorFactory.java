/*
 * Builds GooglePlayRechargeCoordinator objects for Dagger from four stored providers: a payment
 * repository, a Google Play billing port, a session repository and an attribution reporter. The
 * static create wraps the providers into a factory. get resolves all four on each call and hands
 * them to newInstance, which is the only place here that calls the coordinator's constructor.
 */
package com.obdavex.chat.core.payment.application;

import com.obdavex.chat.core.attribution.AttributionReporter;
import com.obdavex.chat.core.payment.data.PaymentRepository;
import com.obdavex.chat.core.payment.platform.googleplay.GooglePlayBillingPort;
import com.obdavex.chat.core.session.SessionRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Records javax.inject.Singleton as the binding's scope, but get below does not cache, so each
 * call builds a new coordinator.
 */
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
public final class GooglePlayRechargeCoordinatorFactory implements Factory<GooglePlayRechargeCoordinator> {
  public final Provider<PaymentRepository> repositoryProvider;

  public final Provider<GooglePlayBillingPort> billingProvider;

  public final Provider<SessionRepository> sessionsProvider;

  public final Provider<AttributionReporter> attributionReporterProvider;

  public GooglePlayRechargeCoordinatorFactory(Provider<PaymentRepository> repositoryProvider,
      Provider<GooglePlayBillingPort> billingProvider, Provider<SessionRepository> sessionsProvider,
      Provider<AttributionReporter> attributionReporterProvider) {
    this.repositoryProvider = repositoryProvider;
    this.billingProvider = billingProvider;
    this.sessionsProvider = sessionsProvider;
    this.attributionReporterProvider = attributionReporterProvider;
  }

  @Override
  public GooglePlayRechargeCoordinator get() {
    // Java evaluates arguments left to right, so providers are asked in the order repository,
    // billing, sessions, attribution; if one throws, the later ones are not asked and no
    // coordinator is built.
    return newInstance(repositoryProvider.get(), billingProvider.get(), sessionsProvider.get(), attributionReporterProvider.get());
  }

  public static GooglePlayRechargeCoordinatorFactory create(
      Provider<PaymentRepository> repositoryProvider,
      Provider<GooglePlayBillingPort> billingProvider,
      Provider<SessionRepository> sessionsProvider,
      Provider<AttributionReporter> attributionReporterProvider) {
    return new GooglePlayRechargeCoordinatorFactory(repositoryProvider, billingProvider, sessionsProvider, attributionReporterProvider);
  }

  // Lets callers that already hold resolved dependencies build a coordinator without going through
  // providers.
  public static GooglePlayRechargeCoordinator newInstance(PaymentRepository repository,
      GooglePlayBillingPort billing, SessionRepository sessions,
      AttributionReporter attributionReporter) {
    // Arguments reach the constructor unchanged, with no null checks on this path.
    return new GooglePlayRechargeCoordinator(repository, billing, sessions, attributionReporter);
  }
}
