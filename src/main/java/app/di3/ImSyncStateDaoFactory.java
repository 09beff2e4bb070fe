/*
 * Dagger factory that obtains an ImSyncStateDao from an ImDatabase via DatabaseModule2. Its scope
 * metadata is empty, so the binding is unscoped and each get asks the database provider again and
 * calls the module again.
 */
package app.di3;

import com.obdavex.chat.core.im.internal.local.ImDatabase;
import com.obdavex.chat.core.im.internal.local.ImSyncStateDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ImSyncStateDaoFactory implements Factory<ImSyncStateDao> {
    public final Provider<ImDatabase> databaseProvider;

    public ImSyncStateDaoFactory(Provider<ImDatabase> provider) {
        this.databaseProvider = provider;
    }

    @Override
    public ImSyncStateDao get() {
        return provideSyncStateDao(this.databaseProvider.get());
    }

    public static ImSyncStateDaoFactory create(Provider<ImDatabase> provider) {
        return new ImSyncStateDaoFactory(provider);
    }

    /**
     * Usable without a factory instance by generated code that already holds the database. A null
     * DAO from the module raises an exception.
     */
    public static ImSyncStateDao provideSyncStateDao(ImDatabase imDatabase) {
        return Preconditions.checkNotNullFromProvides(DatabaseModule2.INSTANCE.provideImSyncStateDao(imDatabase));
    }
}
