/*
 * Builds WalletViewModel instances for Dagger. create stores four providers, and each get call
 * asks each one for a value and hands the results to newInstance, which calls the WalletViewModel
 * constructor. The providers are the only state. The wiring matches the VIP factory, except that
 * the fourth dependency is a RechargeService instead of a SubscriptionService. newInstance can be
 * called directly with ready dependencies.
 */
package com.obdavex.chat.feature.me.presentation.wallet;

import com.obdavex.chat.core.payment.application.PaymentGateway;
import com.obdavex.chat.core.payment.application.RechargeService;
import com.obdavex.chat.feature.me.data.WalletRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import distribution.DistributionChannelProvider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WalletViewModelFactory implements Factory<WalletViewModel> {
  public final Provider<WalletRepository> repositoryProvider;

  public final Provider<DistributionChannelProvider> distributionConfigProvider;

  public final Provider<PaymentGateway> paymentProcessorProvider;

  /**
   * Typed as RechargeService; the field name is kept as is.
   */
  public final Provider<RechargeService> googlePlayPaymentProcessorProvider;

  public WalletViewModelFactory(Provider<WalletRepository> repositoryProvider,
      Provider<DistributionChannelProvider> distributionConfigProvider,
      Provider<PaymentGateway> paymentProcessorProvider,
      Provider<RechargeService> googlePlayPaymentProcessorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.distributionConfigProvider = distributionConfigProvider;
    this.paymentProcessorProvider = paymentProcessorProvider;
    this.googlePlayPaymentProcessorProvider = googlePlayPaymentProcessorProvider;
  }

  @Override
  public WalletViewModel get() {
    // Arguments follow the WalletViewModel constructor order: repository, distribution channel,
    // payment gateway, recharge service. Each provider is queried once per call in that order.
    return newInstance(repositoryProvider.get(), distributionConfigProvider.get(), paymentProcessorProvider.get(), googlePlayPaymentProcessorProvider.get());
  }

  public static WalletViewModelFactory create(Provider<WalletRepository> repositoryProvider,
      Provider<DistributionChannelProvider> distributionConfigProvider,
      Provider<PaymentGateway> paymentProcessorProvider,
      Provider<RechargeService> googlePlayPaymentProcessorProvider) {
    return new WalletViewModelFactory(repositoryProvider, distributionConfigProvider, paymentProcessorProvider, googlePlayPaymentProcessorProvider);
  }

  public static WalletViewModel newInstance(WalletRepository repository,
      DistributionChannelProvider distributionConfig, PaymentGateway paymentProcessor,
      RechargeService googlePlayPaymentProcessor) {
    // A change to the WalletViewModel constructor signature must be mirrored here, in get and in
    // create.
    return new WalletViewModel(repository, distributionConfig, paymentProcessor, googlePlayPaymentProcessor);
  }
}
