/*
 * Builds SettingsRepository instances from three providers: the account API, the call executor and
 * the session repository. get() takes one value from each and passes them in that order to the
 * constructor through newInstance.
 */
package com.obdavex.chat.feature.settings.data;

import settings.remote.AccountApi;

import com.obdavex.chat.core.network.ApiCallExecutor;
import com.obdavex.chat.core.session.SessionRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * ScopeMetadata records the Singleton scope of SettingsRepository. The factory itself does not
 * cache, so get() still builds a new repository each time, and keeping one shared instance is left
 * to whatever wraps this factory.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class SettingsRepositoryFactory implements Factory<SettingsRepository> {
    public final Provider<AccountApi> apiProvider;
    public final Provider<ApiCallExecutor> executorProvider;
    public final Provider<SessionRepository> sessionRepositoryProvider;

    public SettingsRepositoryFactory(Provider<AccountApi> apiProvider, Provider<ApiCallExecutor> executorProvider, Provider<SessionRepository> sessionRepositoryProvider) {
        this.apiProvider = apiProvider;
        this.executorProvider = executorProvider;
        this.sessionRepositoryProvider = sessionRepositoryProvider;
    }

    public static SettingsRepositoryFactory create(Provider<AccountApi> apiProvider, Provider<ApiCallExecutor> executorProvider, Provider<SessionRepository> sessionRepositoryProvider) {
        return new SettingsRepositoryFactory(apiProvider, executorProvider, sessionRepositoryProvider);
    }

    /**
     * Direct construction path with no provider lookups.
     */
    public static SettingsRepository newInstance(AccountApi accountApi, ApiCallExecutor apiCallExecutor, SessionRepository sessionRepository) {
        return new SettingsRepository(accountApi, apiCallExecutor, sessionRepository);
    }

    @Override
    public SettingsRepository get() {
        return newInstance(this.apiProvider.get(), this.executorProvider.get(), this.sessionRepositoryProvider.get());
    }
}
