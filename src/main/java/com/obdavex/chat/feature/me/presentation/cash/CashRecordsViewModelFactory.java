/*
 * Produces CashRecordsViewModel objects. get() pulls a cash repository from the stored provider
 * and passes it to newInstance, which invokes the constructor.
 */
package com.obdavex.chat.feature.me.presentation.cash;

import com.obdavex.chat.feature.me.data.CashRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CashRecordsViewModelFactory implements Factory<CashRecordsViewModel> {
  public final Provider<CashRepository> repositoryProvider;

  public CashRecordsViewModelFactory(Provider<CashRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CashRecordsViewModel get() {
    // Nothing is cached here, so each call yields a fresh view model. The repository it receives
    // is fresh or shared depending on how the provider is bound.
    return newInstance(repositoryProvider.get());
  }

  public static CashRecordsViewModelFactory create(Provider<CashRepository> repositoryProvider) {
    return new CashRecordsViewModelFactory(repositoryProvider);
  }

  public static CashRecordsViewModel newInstance(CashRepository repository) {
    return new CashRecordsViewModel(repository);
  }
}
