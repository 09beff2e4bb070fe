package com.obdavex.chat.core.network;

import dagger.hilt.codegen.OriginatingElement;

import dagger.hilt.components.SingletonComponent;

import dagger.Module;
import dagger.hilt.InstallIn;

/** Hilt aggregating module that installs {@link NetworkModule}. */
@Module(
    includes = {
        NetworkModule.class
    }
)
@OriginatingElement(
    topLevelClass = NetworkModule.class
)
@InstallIn(SingletonComponent.class)
public final class NetworkProvidersHolder {
}
