/*
 * Creates AreaCodeViewModel objects for Dagger from a provider of AuthRepository. Each get
 * resolves the repository anew and passes it to newInstance, and nothing is cached, so every get
 * yields a new view model.
 */
package com.obdavex.chat.feature.auth.presentation.area;

import com.obdavex.chat.feature.auth.data.AuthRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AreaCodeViewModelFactory implements Factory<AreaCodeViewModel> {
    public final Provider<AuthRepository> authRepositoryProvider;

    public AreaCodeViewModelFactory(Provider<AuthRepository> authRepositoryProvider) {
        this.authRepositoryProvider = authRepositoryProvider;
    }

    @Override
    public AreaCodeViewModel get() {
        return newInstance(authRepositoryProvider.get());
    }

    public static AreaCodeViewModelFactory create(Provider<AuthRepository> authRepositoryProvider) {
        return new AreaCodeViewModelFactory(authRepositoryProvider);
    }

    /**
     * Both get and callers that already hold a repository construct the view model through this
     * method.
     */
    public static AreaCodeViewModel newInstance(AuthRepository authRepository) {
        return new AreaCodeViewModel(authRepository);
    }
}
