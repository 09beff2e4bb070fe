/*
 * Builds ChatRepository from the remote chat API, the call executor, the IM coordinator, the badge
 * repository and the payment order service. Injection calls create once with providers, and get
 * resolves all five and passes them through newInstance to the constructor. The Singleton scope in
 * the metadata tells the component to reuse one repository, but the factory itself makes a new one
 * on each get.
 */
package com.obdavex.chat.feature.message.chat.data;

import app.chat.remote.ChatApi;

import com.obdavex.chat.core.im.ImCoordinator;
import com.obdavex.chat.core.network.ApiCallExecutor;
import com.obdavex.chat.core.payment.application.PaymentOrderService;
import com.obdavex.chat.feature.message.badge.data.MessageBadgeRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ChatRepositoryFactory implements Factory<ChatRepository> {
  public final Provider<ChatApi> apiProvider;

  public final Provider<ApiCallExecutor> executorProvider;

  public final Provider<ImCoordinator> imSdkProvider;

  public final Provider<MessageBadgeRepository> badgeRepositoryProvider;

  /**
   * Typed as PaymentOrderService; newInstance hands its value to the constructor as
   * paymentGateway.
   */
  public final Provider<PaymentOrderService> paymentGatewayProvider;

  public ChatRepositoryFactory(Provider<ChatApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider, Provider<ImCoordinator> imSdkProvider,
      Provider<MessageBadgeRepository> badgeRepositoryProvider,
      Provider<PaymentOrderService> paymentGatewayProvider) {
    this.apiProvider = apiProvider;
    this.executorProvider = executorProvider;
    this.imSdkProvider = imSdkProvider;
    this.badgeRepositoryProvider = badgeRepositoryProvider;
    this.paymentGatewayProvider = paymentGatewayProvider;
  }

  /**
   * Resolves the providers in argument order on every call; returning one shared repository
   * depends on the component's scoping, not on this method.
   */
  @Override
  public ChatRepository get() {
    return newInstance(apiProvider.get(), executorProvider.get(), imSdkProvider.get(), badgeRepositoryProvider.get(), paymentGatewayProvider.get());
  }

  public static ChatRepositoryFactory create(Provider<ChatApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider, Provider<ImCoordinator> imSdkProvider,
      Provider<MessageBadgeRepository> badgeRepositoryProvider,
      Provider<PaymentOrderService> paymentGatewayProvider) {
    return new ChatRepositoryFactory(apiProvider, executorProvider, imSdkProvider, badgeRepositoryProvider, paymentGatewayProvider);
  }

  /**
   * Positional forwarding: this order must stay aligned with both get and the ChatRepository
   * constructor.
   */
  public static ChatRepository newInstance(ChatApi api, ApiCallExecutor executor,
      ImCoordinator imSdk, MessageBadgeRepository badgeRepository,
      PaymentOrderService paymentGateway) {
    return new ChatRepository(api, executor, imSdk, badgeRepository, paymentGateway);
  }
}
