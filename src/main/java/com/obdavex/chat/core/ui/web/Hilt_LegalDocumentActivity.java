package com.obdavex.chat.core.ui.web;

import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import androidx.annotation.Nullable;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class Hilt_LegalDocumentActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    private SavedStateHandleHolder savedStateHandleHolder;

    public Hilt_LegalDocumentActivity() {
        // Registering in the constructor makes injection run as soon as the context becomes
        // available.
        registerContextListener();
    }

    public Hilt_LegalDocumentActivity(int contentLayoutId) {
        super(contentLayoutId);
        registerContextListener();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt view models can be created; other view models fall
        // back to it.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void a(Context context) {
                Hilt_LegalDocumentActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandle() {
        SavedStateHandleHolder holder = componentManager().c();
        this.savedStateHandleHolder = holder;
        if (holder.c()) {
            this.savedStateHandleHolder.d(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Double-checked locking: the volatile field lets later calls skip the lock, and the lock
     * ensures only one manager is ever created.
     */
    @Override
    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    /**
     * The flag keeps injection to a single run even if the context listener fires again.
     */
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((LegalDocumentActivityComponent) generatedComponent()).inject((LegalDocumentActivity) UnsafeCasts.a(this));
        }
    }

    @Override
    @androidx.annotation.CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only after super.onCreate has completed.
        initSavedStateHandle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The holder is still null if onCreate never reached initSavedStateHandle, hence the
        // check.
        SavedStateHandleHolder holder = this.savedStateHandleHolder;
        if (holder != null) {
            holder.a();
        }
    }
}
