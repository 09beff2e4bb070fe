/*
 * Hilt module with no bindings of its own, installed in SingletonComponent only to include
 * ApiModule.
 */
package app.network;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@Module(
    includes = ApiModule.class
)
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = ApiModule.class
)
public final class NetworkModule {
}
