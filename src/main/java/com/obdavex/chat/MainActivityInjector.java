/*
 * Hilt entry point installed in the activity component through which MainActivity receives its
 * field injections.
 */
package com.obdavex.chat;

import dagger.hilt.InstallIn;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = MainActivity.class)
@dagger.hilt.internal.GeneratedEntryPoint
@InstallIn(dagger.hilt.android.components.ActivityComponent.class)
public interface MainActivityInjector {
    void inject(MainActivity mainActivity);
}
