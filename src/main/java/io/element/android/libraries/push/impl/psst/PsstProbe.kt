package io.element.android.libraries.push.impl.psst

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.Person
import eu.macet.psst.R
import java.util.Locale

/** The test notification of the diagnostics screen. */
object PsstProbe {
    private const val TAG = "psst-probe"
    private const val ID = 7_511

    /**
     * Posts the test notification on the messages channel, as a chat message (messaging style,
     * message category) or plain, and logs it. A new probe replaces the previous one.
     */
    fun fire(context: Context, chatLike: Boolean) {
        val sk = Locale.getDefault().language in setOf("sk", "cs")
        val text = if (sk) "Testovacie upozornenie z diagnostiky psst" else "Test notification from psst diagnostics"
        val builder = NotificationCompat.Builder(context, PsstNotificationChannels.MESSAGES)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle("psst")
            .setContentText(text)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
        if (chatLike) {
            builder.setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setStyle(
                    NotificationCompat.MessagingStyle(Person.Builder().setName(if (sk) "Ja" else "Me").build())
                        .addMessage(text, System.currentTimeMillis(), Person.Builder().setName("psst").build()),
                )
        }
        val notification = builder.build()
        PsstNotifLog.posted(context, TAG, ID, notification)
        NotificationManagerCompat.from(context).notify(TAG, ID, notification)
    }
}
