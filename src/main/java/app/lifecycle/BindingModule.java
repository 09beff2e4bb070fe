/*
 * Binds ActiveFlowHolder to ActivityVisibilityTracker as a single singleton-scoped Hilt binding,
 * so code that injects the interface gets the tracker instance.
 */
package app.lifecycle;

import javax.inject.Singleton;
import org.jetbrains.annotations.NotNull;

import androidx.compose.runtime.internal.StabilityInferred;

import dagger.hilt.components.SingletonComponent;

import dagger.Module;

@Module
@dagger.hilt.InstallIn(SingletonComponent.class)
@StabilityInferred(parameters = 1)
public abstract class BindingModule {
    public static final int PARAMETER_VERSION = 0;

    /**
     * Abstract with no body: Dagger builds the alias itself, so the tracker type must be
     * injectable on its own.
     */
    @Singleton
    @dagger.Binds
    @NotNull
    public abstract ActiveFlowHolder bindProvider(@NotNull ActivityVisibilityTracker activityVisibilityTracker);
}
