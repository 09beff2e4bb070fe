/*
 * Hilt bindings that open one Room database on the application context, scoped to the app
 * singleton component, and hand out its DAOs and an ImStore built over it. The store takes its
 * MessageDao from provideMessageDao, so the store and any direct DAO users read and write the same
 * database.
 */
package app.di3

import android.content.Context
import androidx.room.Room
import com.obdavex.chat.core.im.internal.local.ImDatabase
import com.obdavex.chat.core.im.internal.local.ImStore
import com.obdavex.chat.core.im.internal.local.ImSyncStateDao
import com.obdavex.chat.core.im.internal.local.MessageDao
import com.obdavex.chat.core.im.internal.local.RoomImStore
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule2 {
    /**
     * Singleton scope means every consumer shares this one database instance, so no second Room
     * instance is opened on the same file.
     */
    @Provides
    @Singleton
    fun provideImDatabase(@ApplicationContext context: Context): ImDatabase =
        Room.databaseBuilder(context, ImDatabase::class.java, "kuaguo_chat.db").build()

    @Provides
    @Singleton
    fun provideImStore(database: ImDatabase, messageDao: MessageDao): ImStore =
        RoomImStore(database, messageDao)

    /**
     * Not scoped, so each injection asks the singleton database for its DAO again rather than
     * caching it here.
     */
    @Provides
    fun provideImSyncStateDao(database: ImDatabase): ImSyncStateDao = database.syncStateDao()

    @Provides
    fun provideMessageDao(database: ImDatabase): MessageDao = database.messageDao()
}
