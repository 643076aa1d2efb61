package io.element.android.libraries.push.impl.psst

import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Handler
import android.os.Looper

/** Rings like an incoming call, through the system's ringtone player. */
object PsstCallRinger {
    /**
     * Plays the ringing-call channel's sound (the default ringtone when the channel has none) and
     * stops it by itself after 8 s, as a preview.
     */
    fun ring(context: Context, preview: Boolean) {
        val uri = context.getSystemService(NotificationManager::class.java)
            .getNotificationChannel(PsstNotificationChannels.RINGING_CALL)?.sound
            ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
        val ringtone = RingtoneManager.getRingtone(context, uri) ?: return
        ringtone.audioAttributes = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build()
        ringtone.play()
        Handler(Looper.getMainLooper()).postDelayed({ ringtone.stop() }, 8_000L)
    }
}
