/*
 * Hilt module, installed in the singleton component, that maps each session interface to its
 * implementation: TokenStore to EncryptedTokenStore, SessionRepository to DefaultSessionRepository
 * and TokenCipher to AndroidKeystoreTokenCipher.
 */
package com.obdavex.chat.core.session;

import org.jetbrains.annotations.NotNull;

import androidx.compose.runtime.internal.StabilityInferred;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;

/**
 * 把会话相关接口绑定到各自实现的 Dagger 模块，绑定均为单例。
 */
@StabilityInferred(parameters = 1)
@InstallIn(dagger.hilt.components.SingletonComponent.class)
@Module
public abstract class SessionBindingModule {
    public static final int stable = 0;

    @javax.inject.Singleton
    @Binds
    @NotNull
    public abstract TokenStore bindTokenStore(@NotNull EncryptedTokenStore store);

    @javax.inject.Singleton
    @Binds
    @NotNull
    public abstract SessionRepository bindSessionRepository(@NotNull DefaultSessionRepository repository);

    @javax.inject.Singleton
    @Binds
    @NotNull
    public abstract TokenCipher bindTokenCipher(@NotNull AndroidKeystoreTokenCipher cipher);
}
