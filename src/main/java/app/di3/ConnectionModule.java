/*
 * Hilt module with no bindings of its own; it pulls in NetworkModule so those providers are
 * installed in the singleton component.
 */
package app.di3;

import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

import dagger.Module;
import dagger.hilt.InstallIn;

@Module(includes = {NetworkModule.class})
@InstallIn({SingletonComponent.class})
@OriginatingElement(topLevelClass = NetworkModule.class)
public final class ConnectionModule {
}
