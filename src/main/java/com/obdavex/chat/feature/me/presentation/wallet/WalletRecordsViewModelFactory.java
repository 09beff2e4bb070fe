/*
 * Builds WalletRecordsViewModel instances for Dagger from a single WalletRepository provider.
 * create wraps the provider in a factory, and get asks it for a repository each time and passes it
 * to newInstance, which calls the constructor. Nothing else is stored.
 */
package com.obdavex.chat.feature.me.presentation.wallet;

import com.obdavex.chat.feature.me.data.WalletRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WalletRecordsViewModelFactory implements Factory<WalletRecordsViewModel> {
  public final Provider<WalletRepository> repositoryProvider;

  public WalletRecordsViewModelFactory(Provider<WalletRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public WalletRecordsViewModel get() {
    // The repository is resolved here at call time, not when the factory is constructed.
    return newInstance(repositoryProvider.get());
  }

  public static WalletRecordsViewModelFactory create(Provider<WalletRepository> repositoryProvider) {
    return new WalletRecordsViewModelFactory(repositoryProvider);
  }

  public static WalletRecordsViewModel newInstance(WalletRepository repository) {
    return new WalletRecordsViewModel(repository);
  }
}
