/*
 * Assembles a MatchRepository from three providers: the match API, the call executor and the
 * payment order service. get pulls one value from each provider and hands them to newInstance,
 * which calls the constructor, while create only stores the providers. No scope is recorded and
 * newInstance always constructs, so each get yields a separate repository.
 */
package com.obdavex.chat.feature.match.data;

import match.api.MatchApi;

import com.obdavex.chat.core.network.ApiCallExecutor;
import com.obdavex.chat.core.payment.application.PaymentOrderService;

import dagger.internal.Provider;

@dagger.internal.ScopeMetadata
@dagger.internal.QualifierMetadata
@dagger.internal.DaggerGenerated
public final class MatchRepositoryFactory implements dagger.internal.Factory<MatchRepository> {
  public final Provider<MatchApi> apiProvider;

  public final Provider<ApiCallExecutor> executorProvider;

  public final Provider<PaymentOrderService> paymentGatewayProvider;

  public MatchRepositoryFactory(Provider<MatchApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider,
      Provider<PaymentOrderService> paymentGatewayProvider) {
    this.apiProvider = apiProvider;
    this.executorProvider = executorProvider;
    this.paymentGatewayProvider = paymentGatewayProvider;
  }

  @Override
  public MatchRepository get() {
    // Each provider is queried once per call, so the repository receives whatever instance each
    // provider hands out at that moment.
    return newInstance(apiProvider.get(), executorProvider.get(), paymentGatewayProvider.get());
  }

  public static MatchRepositoryFactory create(Provider<MatchApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider,
      Provider<PaymentOrderService> paymentGatewayProvider) {
    return new MatchRepositoryFactory(apiProvider, executorProvider, paymentGatewayProvider);
  }

  public static MatchRepository newInstance(MatchApi api, ApiCallExecutor executor,
      PaymentOrderService paymentGateway) {
    return new MatchRepository(api, executor, paymentGateway);
  }
}
