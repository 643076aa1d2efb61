/*
 * Builds a single scrollable diagnostics screen in code: a title, instructions, five buttons and a
 * monospaced report view. The report is one string assembled by buildReport from notification
 * manager state, system settings, channels, active notifications and a log file in app storage. It
 * is rebuilt on every resume and on Refresh, and saveAndSend reuses it for both the Downloads file
 * and the share intent. Test buttons log the request, then post a delayed probe on the main-thread
 * handler. The sk flag, fixed per instance, picks every user-visible string.
 */
package io.element.android.libraries.push.impl.psst

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.usage.UsageStatsManager
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.MediaStore
import android.provider.Settings
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

/**
 * Shows notification-related system state, channels, active notifications and the
 * notification log, fires test notifications and saves / shares the report.
 *
 * Text is in Slovak for Slovak and Czech locales, otherwise in English.
 */
class PsstNotificationDiagnosticsActivity : Activity() {

    /**
     * Main-looper handler that holds the delayed test runnables; posted tasks are not tied to the
     * activity staying visible, so a test still fires after the screen is locked.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Evaluated once per activity instance from the default locale's language code, so a language
     * change shows only in a newly created instance.
     */
    private val sk = Locale.getDefault().language in setOf("sk", "cs")
    /**
     * Assigned in onCreate before setContentView; onResume and the Refresh button read it, which
     * relies on onCreate always running before them.
     */
    private lateinit var output: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // PsstNotifLog needs a context to write its log file.
        PsstNotifLog.appContext = applicationContext
        val density = resources.displayMetrics.density
        // Padding of 16 dp converted to pixels; at a density of 2.75 this gives 44 px, and half of
        // it, 22 px, frames the instruction text.
        val pad = (16 * density).toInt()
        val root = LinearLayout(this).apply {
            this.orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
        }
        root.addView(TextView(this).apply {
            text = if (sk) "Diagnostika upozornení" else "Notification diagnostics"
            textSize = 22f
        })
        root.addView(TextView(this).apply {
            text = if (sk) {
                "1) Stlačte test, do 10 s zamknite telefón (alebo nechajte odomknutý) a sledujte, či príde vyskakovacie okno, zvuk a záznam na zamknutej obrazovke. " +
                    "2) \u201EUložiť a odoslať\u201C uloží správu do Stiahnuté a ponúkne odoslanie."
            } else {
                "1) Tap a test, lock the phone within 10 s (or keep it unlocked) and watch for a pop-up, sound and the lock screen. " +
                    "2) \u201CSave and send\u201D stores the report in Downloads and opens the share sheet."
            }
            setPadding(0, pad / 2, 0, pad / 2)
        })
        // Local helper that appends a full-width button per call, so the on-screen order follows
        // the call order below; turning isAllCaps off keeps the mixed-case labels as written.
        fun addButton(label: String, onClick: () -> Unit) {
            root.addView(
                Button(this).apply {
                    text = label
                    isAllCaps = false
                    setOnClickListener { onClick() }
                },
                LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT),
            )
        }
        // Both test buttons go through scheduleTest and differ only in the chatLike flag passed on
        // to the probe.
        addButton(if (sk) "Test: správa ako z chatu (o 10 s)" else "Test: chat-like message (in 10 s)") {
            scheduleTest(chatLike = true)
        }
        addButton(if (sk) "Test: jednoduché upozornenie (o 10 s)" else "Test: plain notification (in 10 s)") {
            scheduleTest(chatLike = false)
        }
        addButton(if (sk) "Nastavenia upozornení psst" else "psst notification settings") {
            // Any failure to open the system settings screen, such as no activity handling the
            // intent, is swallowed, so the button then does nothing.
            try {
                startActivity(
                    Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, packageName),
                )
            } catch (_: Throwable) {}
        }
        addButton(if (sk) "Uložiť a odoslať" else "Save and send") { saveAndSend() }
        // Refresh re-runs the whole report synchronously on the main thread, including the
        // settings provider queries and the log file read.
        addButton(if (sk) "Obnoviť" else "Refresh") { output.text = buildReport() }
        // Created after the buttons so it sits last in the vertical layout; selectable text lets
        // the user copy parts of the report.
        output = TextView(this).apply {
            typeface = Typeface.MONOSPACE
            textSize = 11f
            setTextIsSelectable(true)
            setPadding(0, pad, 0, 0)
        }
        root.addView(output)
        setContentView(
            ScrollView(this).apply {
                addView(root)
                // Keep the content clear of the system bars.
                setOnApplyWindowInsetsListener { v, insets ->
                    @Suppress("DEPRECATION")
                    v.setPadding(
                        insets.systemWindowInsetLeft,
                        insets.systemWindowInsetTop,
                        insets.systemWindowInsetRight,
                        insets.systemWindowInsetBottom,
                    )
                    // The insets are returned as received rather than consumed.
                    insets
                }
            },
        )
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding here also picks up changes the user made in the system notification settings
        // before returning.
        output.text = buildReport()
    }

    private fun scheduleTest(chatLike: Boolean) {
        // Logged before the delay, so the log shows when the test was requested and the device
        // state at that moment.
        PsstNotifLog.add(this, "TEST scheduled chatLike=$chatLike ${PsstNotifLog.deviceState(this)}")
        Toast.makeText(
            this,
            if (sk) "Test príde o 10 sekúnd" else "Test arrives in 10 seconds",
            Toast.LENGTH_SHORT,
        ).show()
        // Each tap posts a separate runnable, so two taps within 10 s give two probes;
        // applicationContext is read when the runnable runs.
        handler.postDelayed({ PsstProbe.fire(applicationContext, chatLike) }, 10_000)
    }

    private fun saveAndSend() {
        val report = buildReport()
        // Formatted with Locale.US so the digits stay ASCII under any default locale; two saves
        // within the same second get the same display name.
        val name = "psst-diagnostika-" +
            SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(Date()) + ".txt"
        val saved = runCatching {
            // MediaStore.Downloads and RELATIVE_PATH exist from API 29; below that nothing is
            // written and saved is false, but the report is still shared below.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return@runCatching false
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                put(MediaStore.MediaColumns.MIME_TYPE, "text/plain")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
            }
            // A null URI becomes an exception through error(), which runCatching turns into false
            // just like any write failure.
            val uri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
                ?: error("insert failed")
            // toByteArray encodes as UTF-8, so the Slovak diacritics survive; use closes the
            // stream even when the write throws.
            contentResolver.openOutputStream(uri)!!.use { it.write(report.toByteArray()) }
            true
        }.getOrDefault(false)
        Toast.makeText(
            this,
            when {
                // The toast depends on both the outcome and the language; the remaining branches
                // choose the failure text per language.
                saved -> (if (sk) "Uložené do Stiahnuté/" else "Saved to Downloads/") + name
                sk -> "Súbor sa nepodarilo uložiť"
                else -> "Could not save the file"
            },
            Toast.LENGTH_LONG,
        ).show()
        // Sharing runs even when saving failed, because the report goes in EXTRA_TEXT rather than
        // as the saved file; runCatching hides any failure to start the chooser.
        runCatching {
            startActivity(
                Intent.createChooser(
                    Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_SUBJECT, name)
                        putExtra(Intent.EXTRA_TEXT, report)
                    },
                    if (sk) "Odoslať diagnostiku" else "Send diagnostics",
                ),
            )
        }
    }

    private fun buildReport(): String {
        val nm = getSystemService(NotificationManager::class.java)
        return buildString {
            // Reads this app's own package info; its versionName heads the report next to a
            // timestamp that includes the zone offset.
            val pkgInfo = packageManager.getPackageInfo(packageName, 0)
            appendLine("psst ${pkgInfo.versionName} · ${SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US).format(Date())}")
            appendLine(
                "device ${Build.MANUFACTURER} ${Build.MODEL} (${Build.DEVICE}) " +
                    "Android ${Build.VERSION.RELEASE} SDK ${Build.VERSION.SDK_INT} build ${Build.DISPLAY}",
            )
            // Samsung only: SEM_PLATFORM_INT encodes the One UI version.
            val oneUi = runCatching {
                // Where the field does not exist, reflection throws, oneUi becomes null and the
                // One UI line is left out.
                val f = Build.VERSION::class.java.getField("SEM_PLATFORM_INT")
                // Worked example: a field value of 130500 gives semInt 40500, major 40500 / 10000
                // = 4 and minor (40500 % 10000) / 100 = 5, so the line reads 4.5.
                val semInt = f.getInt(null) - 90_000
                "${semInt / 10_000}.${(semInt % 10_000) / 100}"
            }.getOrNull()
            if (oneUi != null) appendLine("One UI $oneUi")
            appendLine()
            appendLine("== system")
            appendLine("notifications enabled: ${nm.areNotificationsEnabled()}")
            // The runtime notification permission exists only from API 33, so below that the line
            // is skipped instead of showing a misleading value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                appendLine(
                    "POST_NOTIFICATIONS granted: ${
                        checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) ==
                            PackageManager.PERMISSION_GRANTED
                    }",
                )
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                appendLine("full-screen intents allowed: ${nm.canUseFullScreenIntent()}")
            }
            // Printed as the raw integer returned by the notification manager.
            appendLine("interruption filter (1=all): ${nm.currentInterruptionFilter}")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                appendLine("notifications paused (app suspended): ${nm.areNotificationsPaused()}")
            }
            appendLine("state now: ${PsstNotifLog.deviceState(this@PsstNotificationDiagnosticsActivity)}")
            appendLine(
                "battery unrestricted: ${
                    getSystemService(PowerManager::class.java).isIgnoringBatteryOptimizations(packageName)
                }",
            )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                appendLine(
                    "background restricted: ${
                        getSystemService(ActivityManager::class.java).isBackgroundRestricted
                    }",
                )
                appendLine(
                    "standby bucket: ${getSystemService(UsageStatsManager::class.java).appStandbyBucket}",
                )
            }
            // Best-effort scan of notification-related settings; some namespaces may not be readable.
            val interesting = Pattern.compile(
                "notif|heads_up|popup|pop_up|lock_screen|lockscreen|zen|edge_lighting|brief",
                Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE,
            )
            // Lines are gathered in a list, then toSet drops exact duplicates while keeping
            // first-seen order; scan lines start with setting and direct reads with get, so one
            // key can appear in both forms.
            buildList {
                listOf("global" to Settings.Global.CONTENT_URI, "secure" to Settings.Secure.CONTENT_URI, "system" to Settings.System.CONTENT_URI)
                    .forEach { (ns, uri) ->
                        runCatching {
                            // A null cursor adds nothing; any exception during the query or row
                            // reads is caught per namespace and reported as not readable with its
                            // class name, and rows added before the failure stay.
                            contentResolver.query(uri, arrayOf("name", "value"), null, null, null)?.use { c ->
                                while (c.moveToNext()) {
                                    // Rows with a null name are skipped; values are cut to 80
                                    // characters and print as null when missing.
                                    val name = c.getString(0) ?: continue
                                    // find() matches anywhere in the name and ignores case, so
                                    // names such as zen_mode or lock_screen_owner_info both
                                    // qualify.
                                    if (interesting.matcher(name).find()) {
                                        add("setting $ns.$name=${c.getString(1)?.take(80)}")
                                    }
                                }
                            }
                        }.onFailure { add("setting $ns: not readable (${it::class.simpleName})") }
                    }
                // Direct reads, in case the provider scan above was not allowed.
                listOf("heads_up_notifications_enabled").forEach { name ->
                    runCatching {
                        // Unlike the scan, a failing direct read adds no line at all.
                        add("get global.$name=${Settings.Global.getString(contentResolver, name)}")
                    }
                }
                listOf(
                    "lock_screen_show_notifications",
                    "lock_screen_allow_private_notifications",
                    "lock_screen_show_silent_notifications",
                    "notification_history_enabled",
                ).forEach { runCatching { add("get secure.$it=${Settings.Secure.getString(contentResolver, it)}") } }
            }.toSet().forEach { appendLine(it) }
            appendLine()
            appendLine("== channels")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Group lines are printed only from API 28, where isBlocked exists; on 26 and 27
                // the loop runs but prints nothing.
                nm.notificationChannelGroups.forEach { group ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        appendLine("group ${group.id} blocked=${group.isBlocked}")
                    }
                }
                // Sorted by id so the channel order stays stable across refreshes and saved
                // reports.
                nm.notificationChannels.sortedBy { it.id }.forEach { appendLine(describe(it)) }
            }
            appendLine()
            appendLine("== active notifications")
            nm.activeNotifications.forEach { active ->
                val n = active.notification
                // From API 30, a notification carrying both a channel id and a shortcut id is
                // checked for a conversation-specific channel looked up by that shortcut id; any
                // error yields null and no extra line.
                val convChannel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && n.channelId != null && n.shortcutId != null) {
                    runCatching { nm.getNotificationChannel(n.channelId, n.shortcutId) }.getOrNull()
                } else {
                    null
                }
                // Age is whole seconds, truncated: a post 65 400 ms ago prints 65s; a found
                // conversation channel is added on an indented second line.
                appendLine(
                    "id=${active.id} tag=${PsstNotifLog.short(active.tag)} ch=${if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) n.channelId else "-"}" +
                        " summary=${n.flags and android.app.Notification.FLAG_GROUP_SUMMARY != 0}" +
                        " age=${(System.currentTimeMillis() - active.postTime) / 1000}s" +
                        convChannel?.let { "\n    CHANNEL ${describe(it)}" }.orEmpty(),
                )
            }
            appendLine()
            appendLine("== log (newest last)")
            // The whole file is read into the report at once as UTF-8; when it does not exist the
            // section shows (empty).
            val logFile = File(applicationContext.filesDir, "psst-notification-log.txt")
            append(
                if (logFile.exists()) {
                    InputStreamReader(FileInputStream(logFile), Charsets.UTF_8).use { it.readText() }
                } else {
                    "(empty)\n"
                },
            )
        }
    }

    private companion object {
        /**
         * Returns an empty string below API 26, where channels cannot be read; both callers reach
         * it only on 26 or later.
         */
        fun describe(ch: NotificationChannel): String {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return ""
            return buildString {
                append(ch.id).append(" \"").append(ch.name).append("\" imp=").append(ch.importance)
                append(" lockVis=").append(ch.lockscreenVisibility)
                // Shows only whether a sound URI is set, not the URI itself.
                append(" sound=").append(ch.sound != null)
                append(" vib=").append(ch.shouldVibrate())
                append(" badge=").append(ch.canShowBadge())
                append(" dnd=").append(ch.canBypassDnd())
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) append(" userSetImp=").append(ch.hasUserSetImportance())
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Parent and conversation id appear only for channels with a parent channel
                    // id, while demoted and important are printed for every channel from API 30.
                    ch.parentChannelId?.let { append(" parent=").append(it).append(" conv=").append(PsstNotifLog.short(ch.conversationId)) }
                    append(" demoted=").append(ch.isDemoted).append(" important=").append(ch.isImportantConversation)
                }
            }
        }
    }
}
