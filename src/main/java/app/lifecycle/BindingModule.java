package app.lifecycle;

import scope.BindingScope;
import org.jetbrains.annotations.NotNull;

import androidx.compose.runtime.internal.StabilityInferred;

import component.InstallComponent;

import dagger.Module;

@Module
@dagger.hilt.InstallIn(InstallComponent.class)
@StabilityInferred(parameters = 1)
public abstract class BindingModule {
    public static final int PARAMETER_VERSION = 0;

    @BindingScope
    @dagger.Binds
    @NotNull
    public abstract ActiveFlowHolder bindProvider(@NotNull ActivityVisibilityTracker activityVisibilityTracker);
}
