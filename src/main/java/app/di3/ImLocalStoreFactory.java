/*
 * Dagger factory for the ImStore binding, which needs both an ImDatabase and a MessageDao. get
 * pulls one value from each provider and hands them to DatabaseModule2.provideImStore. The static
 * create and provideLocalStore entry points let generated components build the factory or call the
 * provider method directly.
 */
package app.di3;

import com.obdavex.chat.core.im.internal.local.ImDatabase;
import com.obdavex.chat.core.im.internal.local.MessageDao;
import com.obdavex.chat.core.im.internal.local.ImStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class ImLocalStoreFactory implements Factory<ImStore> {
    public final Provider<ImDatabase> databaseProvider;
    public final Provider<MessageDao> messageDaoProvider;

    public ImLocalStoreFactory(Provider<ImDatabase> provider, Provider<MessageDao> provider2) {
        this.databaseProvider = provider;
        this.messageDaoProvider = provider2;
    }

    @Override
    public ImStore get() {
        // Each get asks both providers anew, so whether the store receives shared instances
        // depends on how those providers are scoped.
        return provideLocalStore(this.databaseProvider.get(), this.messageDaoProvider.get());
    }

    public static ImLocalStoreFactory create(Provider<ImDatabase> provider, Provider<MessageDao> provider2) {
        return new ImLocalStoreFactory(provider, provider2);
    }

    /**
     * A null store from the module method is rejected with an exception rather than returned.
     */
    public static ImStore provideLocalStore(ImDatabase imDatabase, MessageDao messageDao) {
        return Preconditions.checkNotNullFromProvides(DatabaseModule2.INSTANCE.provideImStore(imDatabase, messageDao));
    }
}
