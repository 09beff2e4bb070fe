package com.obdavex.chat.core.media;

import dagger.hilt.codegen.OriginatingElement;

import dagger.hilt.components.SingletonComponent;

import dagger.Module;
import dagger.hilt.InstallIn;

/**
 * Hilt aggregating module that installs {@link ObjectStorageApiModule}.
 */
@Module(
    includes = {
        ObjectStorageApiModule.class
    }
)
@OriginatingElement(
    topLevelClass = ObjectStorageApiModule.class
)
@InstallIn(SingletonComponent.class)
public final class MediaHiltModule {
}
