/*
 * An empty Hilt module installed in the singleton component whose only job is to pull in
 * RegistrationModule's bindings.
 */
package com.obdavex.chat.app.message;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@Module(
    includes = RegistrationModule.class
)
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = RegistrationModule.class
)
public final class MessageModule {
}
