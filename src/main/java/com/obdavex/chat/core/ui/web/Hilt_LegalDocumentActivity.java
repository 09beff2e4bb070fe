package com.obdavex.chat.core.ui.web;

import E7.i_2;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import l.P_2;

import x7.n_2;

public abstract class Hilt_LegalDocumentActivity extends AppCompatActivity implements E7.d_2 {
    private volatile x7.a_2 componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    private n_2 savedStateHandleHolder;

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
        addOnContextAvailableListener(new h.d_2() {
            @Override
            public void a(Context context) {
                Hilt_LegalDocumentActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandle() {
        n_2 holder = componentManager().c();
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
    public final x7.a_2 componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public x7.a_2 createComponentManager() {
        return new x7.a_2(this);
    }

    /**
     * The flag keeps injection to a single run even if the context listener fires again.
     */
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((LegalDocumentActivityComponent) generatedComponent()).inject((LegalDocumentActivity) i_2.a(this));
        }
    }

    @Override
    @l.i_2
    public void onCreate(@P_2 Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only after super.onCreate has completed.
        initSavedStateHandle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The holder is still null if onCreate never reached initSavedStateHandle, hence the
        // check.
        n_2 holder = this.savedStateHandleHolder;
        if (holder != null) {
            holder.a();
        }
    }
}
