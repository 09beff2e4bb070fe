/*
 * Coroutine dispatcher that picks its target on each call: while the int state is 1 it forwards to
 * the unconfined dispatcher, otherwise to the wrapped delegate. Every override asks getDelegate
 * afresh, so setDeferred or setState takes effect on the next call without rebuilding anything.
 */
package app.image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.InternalCoroutinesApi;

public final class DeferredDispatcher extends CoroutineDispatcher {
    public static final AtomicIntegerFieldUpdater stateUpdater;
    @NonNull
    public final CoroutineDispatcher delegate;
    // Keeps the name "d": the updater resolves this field by name
    public volatile int d;

    static {
        stateUpdater = AtomicIntegerFieldUpdater.newUpdater(DeferredDispatcher.class, "d");
    }

    public DeferredDispatcher(@NonNull CoroutineDispatcher delegate) {
        this.delegate = delegate;
        // Starts in state 1, so every dispatch goes to Dispatchers.getUnconfined() until
        // setDeferred(false) or setState is called with another value.
        this.d = 1;
    }

    public static final AtomicIntegerFieldUpdater getStateUpdater() {
        return stateUpdater;
    }

    // While the state is 1 the delegate is bypassed
    public final CoroutineDispatcher getDelegate() {
        if (getStateUpdater().get(this) == 1) {
            return Dispatchers.getUnconfined();
        }
        return this.delegate;
    }

    public final boolean isDeferred() {
        return this.d == 1;
    }

    public final int getState() {
        return this.d;
    }

    public final void setDeferred(boolean deferred) {
        this.d = deferred ? 1 : 0;
    }

    /**
     * Any value other than 1 routes to the delegate; for example, setState(2) makes isDeferred
     * false and dispatch use the delegate.
     */
    public final void setState(int state) {
        this.d = state;
    }

    @Override
    public boolean isDispatchNeeded(@NonNull CoroutineContext context) {
        // dispatch reads the state again, so a change between this call and dispatch makes the two
        // consult different dispatchers.
        return getDelegate().isDispatchNeeded(context);
    }

    @Override
    @NonNull
    public CoroutineDispatcher limitedParallelism(int parallelism, @Nullable String name) {
        // The result comes from whichever target is current now, so later state changes do not
        // alter it.
        return getDelegate().limitedParallelism(parallelism, name);
    }

    @Override
    public void dispatch(@NonNull CoroutineContext context, @NonNull Runnable block) {
        getDelegate().dispatch(context, block);
    }

    @Override
    @InternalCoroutinesApi
    public void dispatchYield(@NonNull CoroutineContext context, @NonNull Runnable block) {
        getDelegate().dispatchYield(context, block);
    }

    @Override
    @NonNull
    public String toString() {
        // Names only the delegate, even while the state sends calls elsewhere.
        return "DeferredDispatchCoroutineDispatcher(delegate=" + this.delegate + ")";
    }
}
