/*
 * Dagger module in the app-wide singleton component that tells Hilt to supply JPushClient wherever
 * a PushClient is injected.
 */
package app.di5;

import androidx.compose.runtime.internal.StabilityInferred;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import javax.inject.Singleton;

import app.push.JPushClient;

import org.jetbrains.annotations.NotNull;

import push.PushClient;

@Module
@StabilityInferred(
    parameters = 1
)
@InstallIn(
    value = SingletonComponent.class
)
public abstract class DiBindingModule {
    public static final int $stable = 0;
    
    /**
     * Binds aliases the interface to the implementation without factory code, and the Singleton
     * scope makes every injection site share one JPushClient.
     */
    @Binds
    @Singleton
    @NotNull
    public abstract PushClient bind(@NotNull
    JPushClient impl);
}
