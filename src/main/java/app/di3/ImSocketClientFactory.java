/*
 * Dagger factory for ImConnectionPolicy that has no dependencies, so one shared factory instance
 * is enough. get and provideImSocketClient both call NetworkModule.provideConnectionConfig and
 * reject a null result.
 */
package app.di3;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import com.obdavex.chat.core.im.internal.connection.ImConnectionPolicy;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class ImSocketClientFactory implements Factory<ImConnectionPolicy> {

    /**
     * Holder class: the JVM creates INSTANCE on first access to this class, which happens through
     * create.
     */
    public static final class InstanceHolder {
        public static final ImSocketClientFactory INSTANCE = new ImSocketClientFactory();
    }

    @Override
    public ImConnectionPolicy get() {
        return provideImSocketClient();
    }

    public static ImSocketClientFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ImConnectionPolicy provideImSocketClient() {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideConnectionConfig());
    }
}
