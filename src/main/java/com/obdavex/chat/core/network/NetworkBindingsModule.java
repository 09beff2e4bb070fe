/*
 * Maps every request for RequestMetadata onto the AppClientInfo binding, so
 * AppHeadersInterceptorFactory receives the object that AppBootstrapperFactory builds. The @Binds
 * method has no body; Dagger uses only its signature.
 */
package com.obdavex.chat.core.network;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.NonNull;

import dagger.hilt.components.SingletonComponent;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;

import javax.inject.Singleton;

/** Binds {@link AppClientInfo} as the request metadata implementation. */
@StabilityInferred(parameters = 1)
@Module
@InstallIn({SingletonComponent.class})
public abstract class NetworkBindingsModule {
    public static final int stableVersion = 0;

    // Singleton here keeps RequestMetadata and AppClientInfo on one shared instance within the
    // singleton component.
    @Binds
    @Singleton
    @NonNull
    public abstract RequestMetadata bindAppComponent(@NonNull AppClientInfo appClientInfo);
}
