/*
 * Supplies AuthRequestStore objects through a stateless factory that is shared as one lazily
 * created instance.
 */
package com.obdavex.chat.feature.auth.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The singleton scope is only recorded in this annotation; get itself does no caching and builds a
 * fresh store on every call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RequestStoreFactory implements Factory<AuthRequestStore> {
    @Override
    public AuthRequestStore get() {
        return newInstance();
    }

    public static RequestStoreFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static AuthRequestStore newInstance() {
        return new AuthRequestStore();
    }

    /**
     * The nested holder class delays creating the shared factory until getInstance first touches
     * it.
     */
    public static final class InstanceHolder {
        public static final RequestStoreFactory INSTANCE = new RequestStoreFactory();
    }
}
