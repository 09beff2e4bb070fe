package app.lifecycle;

import dagger.hilt.codegen.OriginatingElement;

import component.InstallComponent;

import dagger.Module;

/**
 * Empty module that only includes BindingModule for InstallComponent.
 */
@Module(includes = {BindingModule.class})
@OriginatingElement(topLevelClass = BindingModule.class)
@dagger.hilt.InstallIn(InstallComponent.class)
public final class HiltModule {
}
