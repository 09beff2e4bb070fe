/*
 * Builds BlockedUsersRepository instances from two providers, one for the UserShieldApi and one
 * for the call executor. get() takes a value from each and passes them, API first, to the
 * repository constructor through newInstance.
 */
package com.obdavex.chat.feature.settings.data;

import settings.remote.UserShieldApi;

import com.obdavex.chat.core.network.ApiCallExecutor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BlockedUsersRepositoryFactory implements Factory<BlockedUsersRepository> {
    public final Provider<UserShieldApi> apiProvider;
    public final Provider<ApiCallExecutor> executorProvider;

    public BlockedUsersRepositoryFactory(Provider<UserShieldApi> apiProvider, Provider<ApiCallExecutor> executorProvider) {
        this.apiProvider = apiProvider;
        this.executorProvider = executorProvider;
    }

    public static BlockedUsersRepositoryFactory create(Provider<UserShieldApi> apiProvider, Provider<ApiCallExecutor> executorProvider) {
        return new BlockedUsersRepositoryFactory(apiProvider, executorProvider);
    }

    /**
     * Static construction path that skips the providers, for code that already holds both
     * dependencies.
     */
    public static BlockedUsersRepository newInstance(UserShieldApi userShieldApi, ApiCallExecutor apiCallExecutor) {
        return new BlockedUsersRepository(userShieldApi, apiCallExecutor);
    }

    @Override
    public BlockedUsersRepository get() {
        // Nothing is cached here, so every call builds a new repository.
        return newInstance(this.apiProvider.get(), this.executorProvider.get());
    }
}
