/*
 * Single activity that hosts the Compose UI. It clears the app's notifications each time it
 * starts, hands both the launch intent and later intents to the push handler, and asks a gate
 * whether saved instance state may be restored before passing it to the framework.
 */
package com.obdavex.chat

import android.app.NotificationManager
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import com.obdavex.chat.app.push.PushIntentHandler
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.logging.AppLogger
import app.ui.statusbar.AppStartupInitializer

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    @Inject
    internal lateinit var pushIntentHandler: PushIntentHandler

    override fun onStart() {
        super.onStart()
        // runCatching also covers the !! on getSystemService, so a missing service only logs a
        // warning.
        runCatching {
            getSystemService(NotificationManager::class.java)!!.cancelAll()
        }.onSuccess {
            AppLogger.debug("All app notifications cleared on foreground entry")
        }.onFailure { error ->
            AppLogger.warn("Unable to clear app notifications on foreground entry", error)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, so it runs before any saved state is restored.
        AppStartupInitializer.initialize(this)
        val shouldRestore = GateHolder.gate.acquire(savedInstanceState != null)
        if (savedInstanceState != null && !shouldRestore) {
            AppLogger.debug("Discarding Activity state restored into a new process")
        }

        // Passing null makes the framework skip restoring saved state, so the activity starts
        // fresh.
        super.onCreate(if (shouldRestore) savedInstanceState else null)
        pushIntentHandler.handleIntent(intent)
        enableEdgeToEdge(
            statusBarStyle =
                SystemBarStyle.auto(Color.TRANSPARENT, Color.BLACK),
        )

        setContent {
            MainActivityComposables.MainActivityLambda()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later getIntent calls return this one instead of the
        // launch intent.
        setIntent(intent)
        pushIntentHandler.handleIntent(intent)
    }
}
