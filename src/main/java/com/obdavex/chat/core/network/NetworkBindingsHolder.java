package com.obdavex.chat.core.network;

import dagger.hilt.codegen.OriginatingElement;

import dagger.hilt.components.SingletonComponent;

import dagger.Module;
import dagger.hilt.InstallIn;

/** Hilt aggregating module that installs {@link NetworkBindingsModule}. */
@Module(
    includes = {
        NetworkBindingsModule.class
    }
)
@OriginatingElement(
    topLevelClass = NetworkBindingsModule.class
)
@InstallIn(SingletonComponent.class)
public final class NetworkBindingsHolder {
}
