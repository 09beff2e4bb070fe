/*
 * Dagger factory that turns an application Context into an ImDatabase by delegating to
 * DatabaseModule2. The metadata records the ApplicationContext qualifier on the input and the
 * Singleton scope on the binding, while the factory itself stores only the Context provider.
 */
package app.di3;

import android.content.Context;

import com.obdavex.chat.core.im.internal.local.ImDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata("javax.inject.Singleton")
public final class ImDatabaseFactory implements Factory<ImDatabase> {
    public final Provider<Context> contextProvider;

    public ImDatabaseFactory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    @Override
    public ImDatabase get() {
        return provideImDatabase(this.contextProvider.get());
    }

    public static ImDatabaseFactory create(Provider<Context> provider) {
        return new ImDatabaseFactory(provider);
    }

    /**
     * Nothing here caches the result, so every call asks the module for a database again. A null
     * from the module method fails with an exception instead of being injected.
     */
    public static ImDatabase provideImDatabase(Context context) {
        return Preconditions.checkNotNullFromProvides(DatabaseModule2.INSTANCE.provideImDatabase(context));
    }
}
