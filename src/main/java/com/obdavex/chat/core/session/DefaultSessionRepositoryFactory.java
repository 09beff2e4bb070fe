/*
 * Dagger factory that builds DefaultSessionRepository from a TokenStore provider. create wraps the
 * provider, and get resolves it and passes the store to newInstance, which is the only place the
 * constructor is called.
 */
package com.obdavex.chat.core.session;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger 生成的工厂类，提供单例作用域的 DefaultSessionRepository 实例。
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class DefaultSessionRepositoryFactory implements Factory<DefaultSessionRepository> {
    public final Provider<TokenStore> tokenStoreProvider;

    public DefaultSessionRepositoryFactory(Provider<TokenStore> tokenStoreProvider) {
        this.tokenStoreProvider = tokenStoreProvider;
    }

    /**
     * Builds a new repository on every call and does no caching itself, so holding one instance
     * per scope is left to whoever calls get.
     */
    @Override
    public DefaultSessionRepository get() {
        return newInstance(tokenStoreProvider.get());
    }

    public static DefaultSessionRepositoryFactory create(Provider<TokenStore> tokenStoreProvider) {
        return new DefaultSessionRepositoryFactory(tokenStoreProvider);
    }

    public static DefaultSessionRepository newInstance(TokenStore tokenStore) {
        return new DefaultSessionRepository(tokenStore);
    }
}
