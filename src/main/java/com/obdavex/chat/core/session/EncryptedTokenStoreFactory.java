/*
 * Dagger factory for EncryptedTokenStore, which needs a StringStorage and a TokenCipher. get
 * resolves both providers and hands the results to newInstance, the one place the store is
 * constructed.
 */
package com.obdavex.chat.core.session;

import com.obdavex.chat.core.datastore.StringStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger 生成的工厂类，提供单例作用域的 EncryptedTokenStore 实例。
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class EncryptedTokenStoreFactory implements Factory<EncryptedTokenStore> {
    public final Provider<StringStorage> storageProvider;
    public final Provider<TokenCipher> cipherProvider;

    public EncryptedTokenStoreFactory(Provider<StringStorage> storageProvider,
        Provider<TokenCipher> cipherProvider) {
        this.storageProvider = storageProvider;
        this.cipherProvider = cipherProvider;
    }

    /**
     * Storage is resolved before the cipher. Each call yields a new store built from whatever
     * instances the two providers return, and this class keeps no instance of its own.
     */
    @Override
    public EncryptedTokenStore get() {
        return newInstance(storageProvider.get(), cipherProvider.get());
    }

    public static EncryptedTokenStoreFactory create(Provider<StringStorage> storageProvider,
        Provider<TokenCipher> cipherProvider) {
        return new EncryptedTokenStoreFactory(storageProvider, cipherProvider);
    }

    public static EncryptedTokenStore newInstance(StringStorage storage, TokenCipher cipher) {
        return new EncryptedTokenStore(storage, cipher);
    }
}
