/*
 * Hilt module installed in the singleton component that adds nothing itself; it pulls
 * DiBindingModule's bindings in through includes.
 */
package app.di5;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@Module(
    includes = {
        DiBindingModule.class
    }
)
@OriginatingElement(
    topLevelClass = DiBindingModule.class
)
@InstallIn(
    value = SingletonComponent.class
)
public final class DiAggregateModule {
}
