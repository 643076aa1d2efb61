package io.element.android.libraries.push.impl.psst

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import java.util.Locale

/** The notification channels for messages and ringing calls, which the app creates when it starts. */
object PsstNotificationChannels {
    const val MESSAGES = "PSST_MESSAGES_V4"
    const val RINGING_CALL = "RINGING_CALL_NOTIFICATION_CHANNEL_ID"

    /** Creates both channels; a channel that already exists keeps the user's settings. Below API 26 there are no channels. */
    fun create(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val sk = Locale.getDefault().language in setOf("sk", "cs")
        val messages = NotificationChannel(MESSAGES, if (sk) "Správy" else "Messages", NotificationManager.IMPORTANCE_HIGH)
        val calls = NotificationChannel(RINGING_CALL, if (sk) "Prichádzajúce hovory" else "Incoming calls", NotificationManager.IMPORTANCE_HIGH)
            .apply {
                setSound(
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE),
                    AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build(),
                )
            }
        context.getSystemService(NotificationManager::class.java).createNotificationChannels(listOf(messages, calls))
    }
}
