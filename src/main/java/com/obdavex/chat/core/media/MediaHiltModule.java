package com.obdavex.chat.core.media;

import codegen.OriginatingElement;

import components.SingletonComponent;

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
