package app.lifecycle;

import scope.BindingScope;
import org.jetbrains.annotations.NotNull;

import androidx.compose.runtime.internal.X_2;

import component.InstallComponent;

import dagger.h_2;

@h_2
@dagger.hilt.e_2(InstallComponent.class)
@X_2(parameters = 1)
public abstract class BindingModule {
    public static final int PARAMETER_VERSION = 0;

    @BindingScope
    @dagger.a_2
    @NotNull
    public abstract ActiveFlowHolder bindProvider(@NotNull ActivityVisibilityTracker activityVisibilityTracker);
}
