package io.element.android.libraries.push.impl.psst

import android.content.Context

/** psst's own notification settings, kept in "psst_notification_prefs". */
object Prefs {
    /** The call sound chosen in psst: null while none is chosen, muted when silence ("") is chosen. */
    fun resolveSound(context: Context): Sound? =
        context.getSharedPreferences("psst_notification_prefs", Context.MODE_PRIVATE)
            .getString("call_sound", null)
            ?.let { Sound(isMuted = it.isEmpty()) }

    class Sound(val isMuted: Boolean)
}
