/*
 * Empty holder class that pulls BindingModule into the singleton component through its includes
 * list.
 */
package app.lifecycle;

import dagger.hilt.codegen.OriginatingElement;

import dagger.hilt.components.SingletonComponent;

import dagger.Module;

@Module(includes = {BindingModule.class})
@OriginatingElement(topLevelClass = BindingModule.class)
@dagger.hilt.InstallIn(SingletonComponent.class)
public final class HiltModule {
}
