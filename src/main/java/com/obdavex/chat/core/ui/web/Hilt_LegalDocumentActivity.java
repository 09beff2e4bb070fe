package com.obdavex.chat.core.ui.web;

<<<<<<< HEAD
=======
import dagger.hilt.internal.UnsafeCasts;

>>>>>>> main
import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

<<<<<<< HEAD
public abstract class Hilt_LegalDocumentActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
    private volatile ActivityComponentManager componentManager;
=======
import androidx.annotation.Nullable;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class Hilt_LegalDocumentActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
>>>>>>> main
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
<<<<<<< HEAD
        addOnContextAvailableListener(new OnContextAvailableListener() {
=======
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
>>>>>>> main
            @Override
            public void onContextAvailable(Context context) {
                Hilt_LegalDocumentActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandle() {
<<<<<<< HEAD
        SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
=======
        SavedStateHandleHolder holder = componentManager().c();
>>>>>>> main
        this.savedStateHandleHolder = holder;
        if (holder.isInvalid()) {
            this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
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
<<<<<<< HEAD
    public final ActivityComponentManager componentManager() {
=======
    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
>>>>>>> main
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

<<<<<<< HEAD
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
=======
    public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
>>>>>>> main
    }

    /**
     * The flag keeps injection to a single run even if the context listener fires again.
     */
    public void inject() {
        if (!this.injected) {
            this.injected = true;
<<<<<<< HEAD
            ((LegalDocumentActivityComponent) generatedComponent()).inject(UnsafeCasts.<LegalDocumentActivity>unsafeCast(this));
=======
            ((LegalDocumentActivityComponent) generatedComponent()).inject((LegalDocumentActivity) UnsafeCasts.a(this));
>>>>>>> main
        }
    }

    @Override
<<<<<<< HEAD
    @CallSuper
=======
    @androidx.annotation.CallSuper
>>>>>>> main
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
            holder.clear();
        }
    }
}
