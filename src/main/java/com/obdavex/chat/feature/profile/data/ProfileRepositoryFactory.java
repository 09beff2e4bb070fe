/*
 * Creates ProfileRepository instances for Dagger from a SocialApi client, an ApiCallExecutor and a
 * PaymentOrderService. get() resolves the three providers on every call and passes them to
 * newInstance, which runs the constructor, while create just stores the providers.
 * paymentGatewayProvider carries the PaymentOrderService, which goes to the constructor as its
 * third argument.
 */
package com.obdavex.chat.feature.profile.data;

import com.obdavex.chat.core.network.ApiCallExecutor;
import com.obdavex.chat.core.payment.application.PaymentOrderService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import profile.data.remote.SocialApi;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProfileRepositoryFactory implements Factory<ProfileRepository> {
  public final Provider<SocialApi> apiProvider;

  public final Provider<ApiCallExecutor> executorProvider;

  public final Provider<PaymentOrderService> paymentGatewayProvider;

  public ProfileRepositoryFactory(Provider<SocialApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider, Provider<PaymentOrderService> paymentGatewayProvider) {
    this.apiProvider = apiProvider;
    this.executorProvider = executorProvider;
    this.paymentGatewayProvider = paymentGatewayProvider;
  }

  @Override
  public ProfileRepository get() {
    // Arguments are resolved left to right, so the SocialApi provider is called first and the
    // payment provider last.
    return newInstance(apiProvider.get(), executorProvider.get(), paymentGatewayProvider.get());
  }

  public static ProfileRepositoryFactory create(Provider<SocialApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider,
      Provider<PaymentOrderService> paymentGatewayProvider) {
    return new ProfileRepositoryFactory(apiProvider, executorProvider, paymentGatewayProvider);
  }

  public static ProfileRepository newInstance(SocialApi api, ApiCallExecutor executor,
      PaymentOrderService paymentGateway) {
    return new ProfileRepository(api, executor, paymentGateway);
  }
}
