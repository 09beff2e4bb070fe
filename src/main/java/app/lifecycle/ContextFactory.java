package app.lifecycle;

import android.content.Context;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.s_2;
import dagger.internal.v_2;
import dagger.internal.w_2;

@e_2
@v_2("dagger.hilt.android.qualifiers.ApplicationContext")
@w_2("javax.inject.Singleton")
public final class ContextFactory implements h_2<ActivityVisibilityTracker> {
    public final s_2<Context> contextProvider;

    public ContextFactory(s_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextFactory create(s_2<Context> contextProvider) {
        return new ContextFactory(contextProvider);
    }

    public static ActivityVisibilityTracker provideContext(Context context) {
        return new ActivityVisibilityTracker(context);
    }

    @Override
    public ActivityVisibilityTracker get() {
        return provideContext(this.contextProvider.get());
    }
}
