/*
 * Hilt module with no bindings of its own; it pulls in DatabaseModule2 so those providers are
 * installed in the singleton component.
 */
package app.di3;

import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

import dagger.Module;
import dagger.hilt.InstallIn;

@Module(includes = {DatabaseModule2.class})
@InstallIn({SingletonComponent.class})
@OriginatingElement(topLevelClass = DatabaseModule2.class)
public final class DatabaseModule {
}
