/*
 * Builds GooglePlayPurchaseRecoveryCoordinator objects from seven dependencies: distribution
 * channel, sessions, connectivity, the foreground flow holder, recharge and subscription services,
 * and an application coroutine scope. The component calls create() once to store the providers.
 * Each later get() resolves every provider and forwards the results to newInstance(), which
 * performs the single constructor call. The factory keeps no instance of its own, so the
 * component's Singleton scope is what makes one coordinator shared.
 */
package com.obdavex.chat.app.payment;

import com.obdavex.chat.core.payment.application.RechargeService;
import com.obdavex.chat.core.payment.application.SubscriptionService;
import com.obdavex.chat.core.session.SessionRepository;

import app.connectivity.ConnectivityMonitor;

import distribution.DistributionChannelProvider;

import app.lifecycle.ActiveFlowHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineScope;

/**
 * Dagger reads these annotations. Singleton marks the coordinator's scope, and ApplicationScope
 * names the qualifier on one dependency, so that dependency comes from the qualified binding.
 */
@DaggerGenerated
@QualifierMetadata("com.obdavex.chat.core.connectivity.ApplicationScope")
@ScopeMetadata("javax.inject.Singleton")
public final class GooglePlayPurchaseRecoveryCoordinatorFactory implements Factory<GooglePlayPurchaseRecoveryCoordinator> {
  /**
   * These providers are only dereferenced inside get(), so creating the factory does not
   * instantiate any dependency.
   */
  public final Provider<DistributionChannelProvider> distributionProvider;

  public final Provider<SessionRepository> sessionsProvider;

  public final Provider<ConnectivityMonitor> connectivityProvider;

  public final Provider<ActiveFlowHolder> foregroundProvider;

  public final Provider<RechargeService> paymentsProvider;

  public final Provider<SubscriptionService> subscriptionsProvider;

  public final Provider<CoroutineScope> applicationScopeProvider;

  public GooglePlayPurchaseRecoveryCoordinatorFactory(Provider<DistributionChannelProvider> distributionProvider,
      Provider<SessionRepository> sessionsProvider,
      Provider<ConnectivityMonitor> connectivityProvider,
      Provider<ActiveFlowHolder> foregroundProvider,
      Provider<RechargeService> paymentsProvider,
      Provider<SubscriptionService> subscriptionsProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    this.distributionProvider = distributionProvider;
    this.sessionsProvider = sessionsProvider;
    this.connectivityProvider = connectivityProvider;
    this.foregroundProvider = foregroundProvider;
    this.paymentsProvider = paymentsProvider;
    this.subscriptionsProvider = subscriptionsProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  @Override
  public GooglePlayPurchaseRecoveryCoordinator get() {
    // Providers are queried in constructor-parameter order. If one throws, the remaining providers
    // are skipped and no coordinator is created. Each call that bypasses the scope wrapper builds
    // a new coordinator.
    return newInstance(distributionProvider.get(), sessionsProvider.get(), connectivityProvider.get(), foregroundProvider.get(), paymentsProvider.get(), subscriptionsProvider.get(), applicationScopeProvider.get());
  }

  public static GooglePlayPurchaseRecoveryCoordinatorFactory create(
      Provider<DistributionChannelProvider> distributionProvider,
      Provider<SessionRepository> sessionsProvider,
      Provider<ConnectivityMonitor> connectivityProvider,
      Provider<ActiveFlowHolder> foregroundProvider,
      Provider<RechargeService> paymentsProvider,
      Provider<SubscriptionService> subscriptionsProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    return new GooglePlayPurchaseRecoveryCoordinatorFactory(distributionProvider, sessionsProvider, connectivityProvider, foregroundProvider, paymentsProvider, subscriptionsProvider, applicationScopeProvider);
  }

  public static GooglePlayPurchaseRecoveryCoordinator newInstance(
      DistributionChannelProvider distribution, SessionRepository sessions,
      ConnectivityMonitor connectivity, ActiveFlowHolder foreground,
      RechargeService payments, SubscriptionService subscriptions, CoroutineScope applicationScope) {
    // The argument order must follow the coordinator constructor. The seven parameter types are
    // distinct, so a mismatch fails to compile.
    return new GooglePlayPurchaseRecoveryCoordinator(distribution, sessions, connectivity, foreground, payments, subscriptions, applicationScope);
  }
}
