/*
 * Keeps a rolling text log of notifications the app posts and reads it back for display. posted()
 * turns a notification, its channel and the device state into one line of key=value words and
 * hands it to add(). add() stamps the line with the time and rewrites the file so that it holds at
 * most 400 lines. records() parses those lines into Record objects and works out how each
 * notification could show. records() and clear() need appContext to be set first, while add()
 * takes its context as an argument.
 */
package io.element.android.libraries.push.impl.psst

import android.app.Notification
import android.app.NotificationManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Append-only diagnostic log of notifications the app posts, kept in one file in the app's files
// dir (oldest dropped past 400 lines).
object PsstNotifLog {
    private const val FILE = "psst-notification-log.txt"
    /**
     * add() keeps the newest MAX - 1 old lines plus the new one, so the file never grows past MAX
     * lines.
     */
    private const val MAX = 400
    /**
     * The timestamp is always 18 characters, e.g. "03-07 14:05:09.123"; records() relies on this
     * with take(18) and drop(19). It is only used inside the synchronized add().
     */
    private val fmt = SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US)
    /**
     * records() and clear() read the file through this; while it is null they return nothing or do
     * nothing.
     */
    @Volatile var appContext: android.content.Context? = null

    @JvmStatic
    fun deviceState(context: android.content.Context): String {
        val nm = context.getSystemService(android.app.NotificationManager::class.java)!!
        val km = context.getSystemService(android.app.KeyguardManager::class.java)!!
        val pm = context.getSystemService(android.os.PowerManager::class.java)!!
        val screenOn = pm.isInteractive
        val locked = km.isKeyguardLocked
        // This is an interruption-filter int; records() reads 2, 3 or 4 (priority, none, alarms)
        // as do-not-disturb.
        val filter = nm.currentInterruptionFilter
        val enabled = nm.areNotificationsEnabled()
        return "screenOn=$screenOn locked=$locked filter=$filter enabled=$enabled"
    }

    /**
     * Writes a tag as the last five hex digits of its hash, not verbatim; e.g. a hash of
     * 0x1a2b3c4d gives "#b3c4d", and null gives "-".
     */
    @JvmStatic
    fun short(tag: String?): String =
        if (tag == null) "-" else "#" + Integer.toHexString(tag.hashCode()).takeLast(5)

    @Synchronized
    fun add(context: android.content.Context, line: String) {
        try {
            val f = File(context.applicationContext.filesDir, FILE)
            // Reads the whole file and keeps its last 399 lines before adding the new one.
            val s = (if (f.exists()) f.readLines() else emptyList<String>())
                .takeLast(MAX - 1) + "${fmt.format(Date())} $line"
            // The whole file is rewritten on every call; any I/O or other failure is swallowed, so
            // logging never throws to the caller.
            f.writeText(s.joinToString(separator = "\n", postfix = "\n"))
        } catch (_: Throwable) {}
    }

    // Logs a notification the app is about to post, with its channel, flags and the device state.
    fun posted(context: android.content.Context, tag: String?, id: Int, notification: Notification) {
        val nm = context.getSystemService(android.app.NotificationManager::class.java)
        // Below API 26, or when the channel id is unknown, ch is null and chImp is written as
        // "missing".
        val ch = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) nm!!.getNotificationChannel(notification.channelId) else null
        val gab = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) notification.groupAlertBehavior else Notification.GROUP_ALERT_ALL
        val conv = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && notification.shortcutId != null
        // Each value must stay one word with no spaces, because records() splits lines on spaces.
        // whenAge is the number of seconds since the notification's when time.
        add(context,
            "POST tag=${short(tag)} id=$id ch=${(if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) notification.channelId else null) ?: "-"} " +
            "chImp=${ch?.importance ?: "missing"} cat=${notification.category ?: "-"} " +
            "summary=${(notification.flags and Notification.FLAG_GROUP_SUMMARY) != 0} " +
            "gab=${when (gab) { Notification.GROUP_ALERT_ALL -> "ALL"; Notification.GROUP_ALERT_SUMMARY -> "SUMMARY"; Notification.GROUP_ALERT_CHILDREN -> "CHILDREN"; else -> gab.toString() }} " +
            "onlyAlertOnce=${(notification.flags and Notification.FLAG_ONLY_ALERT_ONCE) != 0} " +
            "conv=$conv vis=${notification.visibility} whenAge=${(System.currentTimeMillis() - notification.`when`) / 1000}s ${deviceState(context)}")
    }

    /**
     * One log line read back: its time, the words before its values (e.g. "POST"), how the
     * notification could show, its notable flags and the values as written.
     */
    class Record(val time: String, val label: String, val outcome: String, val characteristics: String, val detail: String)

    /** The log's lines as records, newest first; none before a screen has set appContext. */
    @Synchronized
    fun records(): List<Record> {
        val f = File((appContext ?: return emptyList()).filesDir, FILE)
        if (!f.exists()) return emptyList()
        /**
         * Blank lines are skipped, and the list is reversed at the end so the newest entry comes
         * first.
         */
        return f.readLines().filter { it.isNotBlank() }.map { line ->
            // A line is "MM-dd HH:mm:ss.SSS " followed by what add() was given.
            val words = line.drop(19).split(' ')
            // Each word that contains '=' is split at its first '='; a repeated key keeps its last
            // value.
            val values = words.mapNotNull { w -> w.split('=', limit = 2).takeIf { it.size == 2 }?.let { it[0] to it[1] } }.toMap()
            val importance = values["chImp"]?.toIntOrNull()
            Record(
                time = line.take(18),
                label = words.takeWhile { '=' !in it }.joinToString(" "),
                outcome = when {
                    // The checks run in order, so notifications being off wins over any channel
                    // state. For example, chImp=3 (default) gives "sound, no pop-up" and chImp=4
                    // gives "pop-up".
                    values["enabled"] == "false" -> "blocked: notifications off"
                    values["chImp"] == "missing" -> "blocked: channel missing"
                    // importance is null when chImp is absent or not a number.
                    importance == null -> "-"
                    importance == NotificationManager.IMPORTANCE_NONE -> "blocked: channel off"
                    importance < NotificationManager.IMPORTANCE_DEFAULT -> "silent"
                    importance == NotificationManager.IMPORTANCE_DEFAULT -> "sound, no pop-up"
                    else -> "pop-up"
                },
                characteristics = listOfNotNull(
                    "group summary".takeIf { values["summary"] == "true" },
                    "alerts once".takeIf { values["onlyAlertOnce"] == "true" },
                    "conversation".takeIf { values["conv"] == "true" },
                    "do not disturb".takeIf { values["filter"] in setOf("2", "3", "4") },
                    "locked".takeIf { values["locked"] == "true" },
                    "screen off".takeIf { values["screenOn"] == "false" },
                ).joinToString(", "),
                detail = words.dropWhile { '=' !in it }.joinToString(" "),
            )
        }.reversed()
    }

    /** Deletes the log file. */
    @Synchronized
    fun clear() {
        // Does nothing if appContext has not been set.
        appContext?.let { File(it.filesDir, FILE).delete() }
    }
}
