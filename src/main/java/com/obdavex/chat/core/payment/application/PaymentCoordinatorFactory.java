/*
 * Supplies PaymentCoordinator objects to Dagger from two providers, a payment repository and a
 * payment2.PaymentGateway. Both are resolved on every get and passed to newInstance, which
 * constructs the coordinator.
 */
package com.obdavex.chat.core.payment.application;

import com.obdavex.chat.core.payment.data.PaymentRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import payment2.PaymentGateway;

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
public final class PaymentCoordinatorFactory implements Factory<PaymentCoordinator> {
  public final Provider<PaymentRepository> repositoryProvider;

  // Named for a platform launcher but typed as PaymentGateway; its value becomes the coordinator's
  // second constructor argument.
  public final Provider<PaymentGateway> platformLauncherProvider;

  public PaymentCoordinatorFactory(Provider<PaymentRepository> repositoryProvider,
      Provider<PaymentGateway> platformLauncherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.platformLauncherProvider = platformLauncherProvider;
  }

  @Override
  public PaymentCoordinator get() {
    // The repository is resolved before the gateway. Despite the Singleton scope metadata, each
    // call returns a new coordinator.
    return newInstance(repositoryProvider.get(), platformLauncherProvider.get());
  }

  public static PaymentCoordinatorFactory create(Provider<PaymentRepository> repositoryProvider,
      Provider<PaymentGateway> platformLauncherProvider) {
    return new PaymentCoordinatorFactory(repositoryProvider, platformLauncherProvider);
  }

  // Builds directly from already resolved values, skipping the providers.
  public static PaymentCoordinator newInstance(PaymentRepository repository,
      PaymentGateway platformLauncher) {
    return new PaymentCoordinator(repository, platformLauncher);
  }
}
