/*
 * Supplies PaymentRepository objects to Dagger by combining a PaymentApi with an ApiCallExecutor,
 * each taken from its provider whenever get runs.
 */
package com.obdavex.chat.core.payment.data;

import com.obdavex.chat.core.network.ApiCallExecutor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Unlike the coordinator factories, the scope metadata here names no scope.
 */
@ScopeMetadata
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
public final class PaymentRepositoryFactory implements Factory<PaymentRepository> {
  public final Provider<PaymentApi> apiProvider;

  public final Provider<ApiCallExecutor> executorProvider;

  public PaymentRepositoryFactory(Provider<PaymentApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider) {
    this.apiProvider = apiProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public PaymentRepository get() {
    // The api provider is asked before the executor provider, and each call yields a separate
    // repository.
    return newInstance(apiProvider.get(), executorProvider.get());
  }

  public static PaymentRepositoryFactory create(Provider<PaymentApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider) {
    return new PaymentRepositoryFactory(apiProvider, executorProvider);
  }

  // Passes both values straight to the constructor, unchecked.
  public static PaymentRepository newInstance(PaymentApi api, ApiCallExecutor executor) {
    return new PaymentRepository(api, executor);
  }
}
