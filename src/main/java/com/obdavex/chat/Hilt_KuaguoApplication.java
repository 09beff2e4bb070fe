/*
 * Creates the application's root injection component through ApplicationComponentManager and
 * injects KuaguoApplication's fields once, at the start of onCreate. The supplier passes this
 * application into ApplicationContextModule, so context bindings in the graph resolve to it.
 * generatedComponent() delegates to the manager, and hiltInternalInject casts that component to
 * KuaguoApplication_GeneratedInjector before injecting.
 */
package com.obdavex.chat;

import android.app.Application;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_KuaguoApplication extends Application implements GeneratedComponentManagerHolder {
    /**
     * This guard stops a second injection if a subclass calls hiltInternalInject again.
     */
    private boolean injected = false;

    /**
     * The root component is built on the first generatedComponent() call, from this application
     * as its context.
     */
    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return DaggerAppComponent.builder()
                    .applicationContextModule(new ApplicationContextModule(Hilt_KuaguoApplication.this))
                    .build();
        }
    });

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Fields are injected before the subclass's onCreate body runs.
     */
    @CallSuper
    @Override
    public void onCreate() {
        hiltInternalInject();
        super.onCreate();
    }

    protected void hiltInternalInject() {
        if (!injected) {
            // The flag is set before injecting, so a re-entrant call made during injection does
            // nothing.
            injected = true;
            ((KuaguoApplication_GeneratedInjector) generatedComponent()).injectKuaguoApplication(UnsafeCasts.<KuaguoApplication>unsafeCast(this));
        }
    }
}
