/*
 * Creates ActivityVisibilityTracker objects for the dependency graph from the application Context.
 * get() resolves the stored Context provider and passes the result to the static provideContext.
 * No instance is cached here, so each get() call builds a new tracker.
 */
package app.lifecycle;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata("javax.inject.Singleton")
public final class ContextFactory implements Factory<ActivityVisibilityTracker> {
    public final Provider<Context> contextProvider;

    public ContextFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextFactory create(Provider<Context> contextProvider) {
        return new ContextFactory(contextProvider);
    }

    /**
     * Calls the tracker constructor directly rather than going through a module method, so there
     * is no null check on the result.
     */
    public static ActivityVisibilityTracker provideContext(Context context) {
        return new ActivityVisibilityTracker(context);
    }

    @Override
    public ActivityVisibilityTracker get() {
        return provideContext(this.contextProvider.get());
    }
}
