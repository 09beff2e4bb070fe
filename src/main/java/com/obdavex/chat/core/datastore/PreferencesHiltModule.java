package com.obdavex.chat.core.datastore;

import dagger.Module;
import dagger.hilt.InstallIn;

/**
 * Only pulls in PreferencesBindingModule; new bindings belong in that module, not here.
 */
@Module(
    includes = {PreferencesBindingModule.class}
)
@C7.a_2(topLevelClass = PreferencesBindingModule.class)
@InstallIn(D7.a_2.class)
public final class PreferencesHiltModule {
}
