/*
 * Creates VerifyCodeViewModel objects for Dagger from two providers, one for AuthRepository and
 * one for AuthRequestStore. Each get resolves both providers and passes them to newInstance, and
 * nothing is cached here, so every call builds a new view model.
 */
package com.obdavex.chat.feature.auth.presentation.code;

import com.obdavex.chat.feature.auth.data.AuthRepository;
import com.obdavex.chat.feature.auth.data.AuthRequestStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VerifyCodeViewModelFactory implements Factory<VerifyCodeViewModel> {
    public final Provider<AuthRepository> authRepositoryProvider;

    public final Provider<AuthRequestStore> requestStoreProvider;

    public VerifyCodeViewModelFactory(Provider<AuthRepository> authRepositoryProvider,
            Provider<AuthRequestStore> requestStoreProvider) {
        this.authRepositoryProvider = authRepositoryProvider;
        this.requestStoreProvider = requestStoreProvider;
    }

    @Override
    public VerifyCodeViewModel get() {
        // The repository is resolved before the request store. If either provider throws, no view
        // model is built.
        return newInstance(authRepositoryProvider.get(), requestStoreProvider.get());
    }

    public static VerifyCodeViewModelFactory create(Provider<AuthRepository> authRepositoryProvider,
            Provider<AuthRequestStore> requestStoreProvider) {
        return new VerifyCodeViewModelFactory(authRepositoryProvider, requestStoreProvider);
    }

    /**
     * Both get and callers that already hold both dependencies construct the view model here. The
     * argument order must match the VerifyCodeViewModel constructor.
     */
    public static VerifyCodeViewModel newInstance(AuthRepository authRepository,
            AuthRequestStore requestStore) {
        return new VerifyCodeViewModel(authRepository, requestStore);
    }
}
