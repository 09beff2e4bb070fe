package app.lifecycle;

import codegen.GeneratedFrom;

import component.InstallComponent;

import dagger.h_2;

/**
 * Empty module that only includes BindingModule for InstallComponent.
 */
@h_2(includes = {BindingModule.class})
@GeneratedFrom(topLevelClass = BindingModule.class)
@dagger.hilt.e_2(InstallComponent.class)
public final class HiltModule {
}
