/*
 * Builds MessageSearchRepository objects for Dagger from four dependencies: the search API, the
 * API call executor, the IM coordinator and the payment order service. Each dependency has its own
 * provider field. get() reads all four providers and passes the values to newInstance, which calls
 * the repository constructor. create only wraps the providers.
 */
package com.obdavex.chat.feature.message.search.data;

import com.obdavex.chat.core.im.ImCoordinator;
import com.obdavex.chat.core.network.ApiCallExecutor;
import com.obdavex.chat.core.payment.application.PaymentOrderService;
import com.obdavex.chat.feature.message.search.data.remote.MessageSearchApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MessageSearchRepositoryFactory implements Factory<MessageSearchRepository> {
  public final Provider<MessageSearchApi> searchApiProvider;

  public final Provider<ApiCallExecutor> executorProvider;

  public final Provider<ImCoordinator> imSdkProvider;

  public final Provider<PaymentOrderService> paymentGatewayProvider;

  public MessageSearchRepositoryFactory(Provider<MessageSearchApi> searchApiProvider,
      Provider<ApiCallExecutor> executorProvider, Provider<ImCoordinator> imSdkProvider,
      Provider<PaymentOrderService> paymentGatewayProvider) {
    this.searchApiProvider = searchApiProvider;
    this.executorProvider = executorProvider;
    this.imSdkProvider = imSdkProvider;
    this.paymentGatewayProvider = paymentGatewayProvider;
  }

  @Override
  public MessageSearchRepository get() {
    // The providers are read in the same order as the parameters of newInstance, and again on
    // every call. The field names imSdkProvider and paymentGatewayProvider hold ImCoordinator and
    // PaymentOrderService providers.
    return newInstance(searchApiProvider.get(), executorProvider.get(), imSdkProvider.get(), paymentGatewayProvider.get());
  }

  public static MessageSearchRepositoryFactory create(Provider<MessageSearchApi> searchApiProvider,
      Provider<ApiCallExecutor> executorProvider, Provider<ImCoordinator> imSdkProvider,
      Provider<PaymentOrderService> paymentGatewayProvider) {
    return new MessageSearchRepositoryFactory(searchApiProvider, executorProvider, imSdkProvider, paymentGatewayProvider);
  }

  public static MessageSearchRepository newInstance(MessageSearchApi searchApi,
      ApiCallExecutor executor, ImCoordinator imSdk, PaymentOrderService paymentGateway) {
    // Use this directly when the four dependencies are already built.
    return new MessageSearchRepository(searchApi, executor, imSdk, paymentGateway);
  }
}
