package app.lifecycle;

import dagger.hilt.codegen.OriginatingElement;

import component.InstallComponent;

import dagger.h_2;

/**
 * Empty module that only includes BindingModule for InstallComponent.
 */
@h_2(includes = {BindingModule.class})
@OriginatingElement(topLevelClass = BindingModule.class)
@dagger.hilt.e_2(InstallComponent.class)
public final class HiltModule {
}
