/*
 * Dagger factory for AndroidKeystoreTokenCipher, whose constructor takes no arguments, so the
 * factory needs no providers and is shared through a single static instance.
 */
package com.obdavex.chat.core.session;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger 生成的工厂类，提供单例作用域的 AndroidKeystoreTokenCipher 实例。
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class KeystoreCipherFactory implements Factory<AndroidKeystoreTokenCipher> {
    @Override
    public AndroidKeystoreTokenCipher get() {
        return newInstance();
    }

    public static KeystoreCipherFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static AndroidKeystoreTokenCipher newInstance() {
        return new AndroidKeystoreTokenCipher();
    }

    /**
     * Holder class whose INSTANCE is created on the first getInstance call, when the JVM
     * initialises this class; the JVM runs that initialisation exactly once, even across threads.
     */
    public static final class InstanceHolder {
        public static final KeystoreCipherFactory INSTANCE = new KeystoreCipherFactory();
    }
}
