/*
 * Starts the app by creating the notification channels, offering the call-readiness prompt,
 * reading the saved account and handing it to MainScreen inside the theme.
 */
package io.element.android.x

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Surface
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import io.element.android.compound.theme.ElementTheme
import io.element.android.features.call.impl.psst.PsstCallReadiness
import io.element.android.libraries.push.impl.psst.PsstNotificationChannels

/**
 * The app's start: signs in with the account from the settings and shows the session's rooms.
 */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any content, so the channels exist before the session can post on them.
        PsstNotificationChannels.create(this)
        PsstCallReadiness.maybePrompt(this)
        // Read once per activity creation; null makes MainScreen show the no-account message and
        // never sign in.
        val account = AccountSettings.read(this)
        setContent {
            ElementTheme {
                Surface(modifier = Modifier.fillMaxSize()) {
                    MainScreen(account)
                }
            }
        }
    }
}
