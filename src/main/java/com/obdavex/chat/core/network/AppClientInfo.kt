/*
 * Supplies the client metadata behind RequestMetadata: fixed values taken at construction, values
 * read fresh on each access from the push, locale and attribution components, and an installation
 * id created once. Because this is a Hilt singleton, the app shares one instance and so one lazy
 * id, and every caller sees the same identifier for the life of the install.
 */
package com.obdavex.chat.core.network

import android.content.Context
import com.obdavex.chat.core.attribution.AttributionReporter
import dagger.hilt.android.qualifiers.ApplicationContext
import app.locale.LocaleManager
import app.locale.normalizeChineseTag
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.LazyThreadSafetyMode
import push.PushClient

@Singleton
internal class AppClientInfo @Inject constructor(
    @param:ApplicationContext private val context: android.content.Context,
    private val appLocaleManager: LocaleManager,
    private val pushClient: PushClient,
    private val attributionReporter: AttributionReporter,
) : RequestMetadata {
    override val platform: String = "android"
    override val channel: String = "gn-xiaomi"
    override val versionCode: Long = 103000
    override val appId: String = "YOUR_UNI_APP_ID"
    override val packageName: String = context.packageName
    override val osVersion: String = android.os.Build.VERSION.RELEASE

    /**
     * SYNCHRONIZED makes concurrent first reads wait for a single initializer, so only one UUID is
     * generated and stored. If the commit fails, check throws IllegalStateException, the lazy
     * stays uninitialized, and the next read tries again.
     */
    private val lazyInstallationId = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        sharedPreferences.getString(PREF_KEY_INSTALLATION_ID, null) ?: run {
            val generatedId = UUID.randomUUID().toString()
            val persisted = sharedPreferences.edit()
                .putString(PREF_KEY_INSTALLATION_ID, generatedId)
                .commit()
            check(persisted) { "Unable to persist installation identifier" }
            generatedId
        }
    }

    /**
     * Returns an empty string while no registration id is present, so callers never receive null.
     */
    override val pushToken: String
        get() = pushClient.registrationIds.value.orEmpty()

    override val localeTag: String
        get() = normalizeChineseTag(appLocaleManager.languageTag)

    override val attributionInfo: String
        get() = attributionReporter.getToken()

    override val installationId: String
        get() = lazyInstallationId.value

    private companion object {
        const val PREFS_NAME = "app_installation"
        const val PREF_KEY_INSTALLATION_ID = "installation_id"
    }
}
