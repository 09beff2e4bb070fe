package com.obdavex.chat.core.session;

import T9.k_2;

import androidx.compose.runtime.internal.StabilityInferred;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;

/**
 * 把会话相关接口绑定到各自实现的 Dagger 模块，绑定均为单例。
 */
@StabilityInferred(parameters = 1)
@InstallIn(D7.a_2.class)
@Module
public abstract class SessionBindingModule {
    public static final int stable = 0;

    /**
     * Requests for TokenStore receive EncryptedTokenStore. Swapping an implementation only needs
     * its binding changed here.
     */
    @a8.f_2
    @Binds
    @k_2
    public abstract TokenStore bindTokenStore(@k_2 EncryptedTokenStore store);

    @a8.f_2
    @Binds
    @k_2
    public abstract SessionRepository bindSessionRepository(@k_2 DefaultSessionRepository repository);

    @a8.f_2
    @Binds
    @k_2
    public abstract TokenCipher bindTokenCipher(@k_2 AndroidKeystoreTokenCipher cipher);
}
