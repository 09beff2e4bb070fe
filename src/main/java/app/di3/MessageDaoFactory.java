/*
 * Dagger factory that derives a MessageDao from an ImDatabase through DatabaseModule2. The binding
 * carries no scope metadata, so each get fetches the database from its provider and calls the
 * module again.
 */
package app.di3;

import com.obdavex.chat.core.im.internal.local.ImDatabase;
import com.obdavex.chat.core.im.internal.local.MessageDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MessageDaoFactory implements Factory<MessageDao> {
    public final Provider<ImDatabase> databaseProvider;

    public MessageDaoFactory(Provider<ImDatabase> provider) {
        this.databaseProvider = provider;
    }

    @Override
    public MessageDao get() {
        return provideMessageDao(this.databaseProvider.get());
    }

    public static MessageDaoFactory create(Provider<ImDatabase> provider) {
        return new MessageDaoFactory(provider);
    }

    /**
     * Static path for generated code that already has the database. A null MessageDao from the
     * module throws instead of being returned.
     */
    public static MessageDao provideMessageDao(ImDatabase imDatabase) {
        return Preconditions.checkNotNullFromProvides(DatabaseModule2.INSTANCE.provideMessageDao(imDatabase));
    }
}
