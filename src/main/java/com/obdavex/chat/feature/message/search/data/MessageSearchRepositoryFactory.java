package com.obdavex.chat.feature.message.search.data;

import com.obdavex.chat.core.im.ImSdk;
import com.obdavex.chat.core.network.ApiCallExecutor;
import com.obdavex.chat.core.payment.application.PaymentGateway;
import com.obdavex.chat.feature.message.search.data.remote.MessageSearchApi;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.s_2;
import dagger.internal.v_2;
import dagger.internal.w_2;

/**
 * Builds MessageSearchRepository from four providers. None of them is read until get() runs.
 */
@e_2
@v_2
@w_2
public final class MessageSearchRepositoryFactory implements h_2<MessageSearchRepository> {
  public final s_2<MessageSearchApi> searchApiProvider;

  public final s_2<ApiCallExecutor> executorProvider;

  public final s_2<ImSdk> imSdkProvider;

  public final s_2<PaymentGateway> paymentGatewayProvider;

  public MessageSearchRepositoryFactory(s_2<MessageSearchApi> searchApiProvider,
      s_2<ApiCallExecutor> executorProvider, s_2<ImSdk> imSdkProvider,
      s_2<PaymentGateway> paymentGatewayProvider) {
    this.searchApiProvider = searchApiProvider;
    this.executorProvider = executorProvider;
    this.imSdkProvider = imSdkProvider;
    this.paymentGatewayProvider = paymentGatewayProvider;
  }

  @Override
  public MessageSearchRepository get() {
    // Each call reads all four providers again and constructs a new repository. The order must
    // match newInstance's parameters.
    return newInstance(searchApiProvider.get(), executorProvider.get(), imSdkProvider.get(), paymentGatewayProvider.get());
  }

  public static MessageSearchRepositoryFactory create(s_2<MessageSearchApi> searchApiProvider,
      s_2<ApiCallExecutor> executorProvider, s_2<ImSdk> imSdkProvider,
      s_2<PaymentGateway> paymentGatewayProvider) {
    return new MessageSearchRepositoryFactory(searchApiProvider, executorProvider, imSdkProvider, paymentGatewayProvider);
  }

  /**
   * Constructs the repository directly from ready instances, bypassing the providers.
   */
  public static MessageSearchRepository newInstance(MessageSearchApi searchApi,
      ApiCallExecutor executor, ImSdk imSdk, PaymentGateway paymentGateway) {
    return new MessageSearchRepository(searchApi, executor, imSdk, paymentGateway);
  }
}
