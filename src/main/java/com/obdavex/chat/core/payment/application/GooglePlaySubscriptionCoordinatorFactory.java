/*
 * Supplies GooglePlaySubscriptionCoordinator objects to Dagger using the same four collaborators
 * the recharge factory takes: a payment repository, a Google Play billing port, a session
 * repository and an attribution reporter. The providers are fixed at construction and resolved
 * only inside get. The resolved values are then passed to newInstance, the single place where the
 * coordinator is constructed.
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
 * The Singleton scope is only recorded as metadata; get itself keeps no instance and returns a
 * fresh coordinator on every call.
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
public final class GooglePlaySubscriptionCoordinatorFactory implements Factory<GooglePlaySubscriptionCoordinator> {
  public final Provider<PaymentRepository> repositoryProvider;

  public final Provider<GooglePlayBillingPort> billingProvider;

  public final Provider<SessionRepository> sessionsProvider;

  public final Provider<AttributionReporter> attributionReporterProvider;

  public GooglePlaySubscriptionCoordinatorFactory(Provider<PaymentRepository> repositoryProvider,
      Provider<GooglePlayBillingPort> billingProvider, Provider<SessionRepository> sessionsProvider,
      Provider<AttributionReporter> attributionReporterProvider) {
    this.repositoryProvider = repositoryProvider;
    this.billingProvider = billingProvider;
    this.sessionsProvider = sessionsProvider;
    this.attributionReporterProvider = attributionReporterProvider;
  }

  @Override
  public GooglePlaySubscriptionCoordinator get() {
    // Arguments are evaluated left to right, so the repository provider is resolved first and the
    // attribution reporter last; an exception from any provider aborts construction.
    return newInstance(repositoryProvider.get(), billingProvider.get(), sessionsProvider.get(), attributionReporterProvider.get());
  }

  // Only wraps the given providers; nothing is resolved until get runs.
  public static GooglePlaySubscriptionCoordinatorFactory create(
      Provider<PaymentRepository> repositoryProvider,
      Provider<GooglePlayBillingPort> billingProvider,
      Provider<SessionRepository> sessionsProvider,
      Provider<AttributionReporter> attributionReporterProvider) {
    return new GooglePlaySubscriptionCoordinatorFactory(repositoryProvider, billingProvider, sessionsProvider, attributionReporterProvider);
  }

  public static GooglePlaySubscriptionCoordinator newInstance(PaymentRepository repository,
      GooglePlayBillingPort billing, SessionRepository sessions,
      AttributionReporter attributionReporter) {
    // Dependencies are forwarded in the same order as the constructor parameters, with no checks
    // here.
    return new GooglePlaySubscriptionCoordinator(repository, billing, sessions, attributionReporter);
  }
}
