/*
 * Builds AuthRepository objects for Dagger from six injected providers: the remote API, a call
 * executor, request metadata, the session repository, the app config repository and an attribution
 * reporter. Callers either get a factory through create and call get, which pulls one value from
 * every provider, or pass ready values straight to newInstance. The ScopeMetadata annotation names
 * no scope and nothing here caches, so each get yields a new repository.
 */
package com.obdavex.chat.feature.auth.data;

import com.obdavex.chat.core.attribution.AttributionReporter;
import com.obdavex.chat.core.network.ApiCallExecutor;
import com.obdavex.chat.core.network.RequestMetadata;
import com.obdavex.chat.core.session.SessionRepository;

import app.config.AppConfigRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.auth.remote.AuthApi;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AuthRepositoryFactory implements Factory<AuthRepository> {
    /**
     * The fields hold providers rather than values so that each get resolves its dependencies at
     * call time. The six fields follow the constructor's parameter order.
     */
    public final Provider<AuthApi> apiProvider;

    public final Provider<ApiCallExecutor> executorProvider;

    public final Provider<RequestMetadata> metadataProvider;

    public final Provider<SessionRepository> sessionRepositoryProvider;

    public final Provider<AppConfigRepository> appConfigRepositoryProvider;

    public final Provider<AttributionReporter> attributionReporterProvider;

    public AuthRepositoryFactory(Provider<AuthApi> apiProvider,
            Provider<ApiCallExecutor> executorProvider, Provider<RequestMetadata> metadataProvider,
            Provider<SessionRepository> sessionRepositoryProvider,
            Provider<AppConfigRepository> appConfigRepositoryProvider,
            Provider<AttributionReporter> attributionReporterProvider) {
        this.apiProvider = apiProvider;
        this.executorProvider = executorProvider;
        this.metadataProvider = metadataProvider;
        this.sessionRepositoryProvider = sessionRepositoryProvider;
        this.appConfigRepositoryProvider = appConfigRepositoryProvider;
        this.attributionReporterProvider = attributionReporterProvider;
    }

    @Override
    public AuthRepository get() {
        return newInstance(apiProvider.get(), executorProvider.get(), metadataProvider.get(), sessionRepositoryProvider.get(), appConfigRepositoryProvider.get(), attributionReporterProvider.get());
    }

    public static AuthRepositoryFactory create(Provider<AuthApi> apiProvider,
            Provider<ApiCallExecutor> executorProvider, Provider<RequestMetadata> metadataProvider,
            Provider<SessionRepository> sessionRepositoryProvider,
            Provider<AppConfigRepository> appConfigRepositoryProvider,
            Provider<AttributionReporter> attributionReporterProvider) {
        return new AuthRepositoryFactory(apiProvider, executorProvider, metadataProvider, sessionRepositoryProvider, appConfigRepositoryProvider, attributionReporterProvider);
    }

    /**
     * Both get and callers that already hold the six dependencies build the repository here. The
     * argument order must match the AuthRepository constructor.
     */
    public static AuthRepository newInstance(AuthApi api, ApiCallExecutor executor,
            RequestMetadata metadata, SessionRepository sessionRepository,
            AppConfigRepository appConfigRepository, AttributionReporter attributionReporter) {
        return new AuthRepository(api, executor, metadata, sessionRepository, appConfigRepository, attributionReporter);
    }
}
