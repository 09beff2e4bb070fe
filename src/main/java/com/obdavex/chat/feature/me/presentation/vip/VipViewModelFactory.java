/*
 * Builds VipViewModel instances for Dagger. The component makes this factory through create with
 * four providers, and each get call asks every provider for a value and passes the results to
 * newInstance, which calls the VipViewModel constructor. The providers are the only state kept.
 * Whether two get calls share dependency objects depends on how those providers are scoped, not on
 * this class. newInstance can also be called directly with ready dependencies, bypassing the
 * providers.
 */
package com.obdavex.chat.feature.me.presentation.vip;

import com.obdavex.chat.core.payment.application.PaymentGateway;
import com.obdavex.chat.core.payment.application.SubscriptionService;
import com.obdavex.chat.feature.me.data.VipRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import distribution.DistributionChannelProvider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VipViewModelFactory implements Factory<VipViewModel> {
  /**
   * Kept as a provider rather than a resolved value, so the repository is only looked up when get
   * runs.
   */
  public final Provider<VipRepository> repositoryProvider;

  public final Provider<DistributionChannelProvider> distributionConfigProvider;

  public final Provider<PaymentGateway> paymentProcessorProvider;

  public final Provider<SubscriptionService> googlePlaySubscriptionProcessorProvider;

  public VipViewModelFactory(Provider<VipRepository> repositoryProvider,
      Provider<DistributionChannelProvider> distributionConfigProvider,
      Provider<PaymentGateway> paymentProcessorProvider,
      Provider<SubscriptionService> googlePlaySubscriptionProcessorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.distributionConfigProvider = distributionConfigProvider;
    this.paymentProcessorProvider = paymentProcessorProvider;
    this.googlePlaySubscriptionProcessorProvider = googlePlaySubscriptionProcessorProvider;
  }

  @Override
  public VipViewModel get() {
    // Argument order must match the VipViewModel constructor: repository, distribution channel,
    // payment gateway, subscription service. The providers are queried in that same order on every
    // call.
    return newInstance(repositoryProvider.get(), distributionConfigProvider.get(), paymentProcessorProvider.get(), googlePlaySubscriptionProcessorProvider.get());
  }

  public static VipViewModelFactory create(Provider<VipRepository> repositoryProvider,
      Provider<DistributionChannelProvider> distributionConfigProvider,
      Provider<PaymentGateway> paymentProcessorProvider,
      Provider<SubscriptionService> googlePlaySubscriptionProcessorProvider) {
    return new VipViewModelFactory(repositoryProvider, distributionConfigProvider, paymentProcessorProvider, googlePlaySubscriptionProcessorProvider);
  }

  public static VipViewModel newInstance(VipRepository repository,
      DistributionChannelProvider distributionConfig, PaymentGateway paymentProcessor,
      SubscriptionService googlePlaySubscriptionProcessor) {
    // Reordering or adding constructor parameters in VipViewModel requires the same change here
    // and in get.
    return new VipViewModel(repository, distributionConfig, paymentProcessor, googlePlaySubscriptionProcessor);
  }
}
