/*
 * Builds a settings checklist screen in code, with one tappable row per Row entry and a
 * display-only switch in each row showing whether the matching system setting or permission is on
 * now, plus buttons for fixing all required rows, posting a test call notification, previewing
 * ringing and reading a diagnostics log. Rows to fix go into a FIFO queue, and processNext handles
 * one at a time by marking it in flight and opening a system screen, permission request or dialog
 * for it. Coming back through onResume or onRequestPermissionsResult clears the in-flight row,
 * rereads every state with refresh and resumes the queue, so rows the user has already fixed are
 * skipped.
 */
package io.element.android.libraries.push.impl.psst

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import eu.macet.psst.R
import java.util.Locale

/**
 * One screen for everything that controls whether messages and calls ring and
 * pop up: notifications, channel importance/sound/vibration, lock screen,
 * full-screen calls, battery restriction, waking the screen and the mic/camera
 * permissions calls need. Every row shows the actual current state; tapping a
 * row opens the matching system screen or permission request.
 */
class PsstNotificationsCallsActivity : Activity() {

    /**
     * True when the device language is "sk" or "cs". Every user-visible string then takes its
     * first branch.
     */
    private val sk = Locale.getDefault().language in setOf("sk", "cs")
    /**
     * Assigned in onCreate. The lifecycle runs onCreate before onResume, so refresh always finds
     * it set.
     */
    private lateinit var summary: TextView
    /**
     * Comes from EXTRA_HIGHLIGHT_MISSING. It only affects whether missing required rows get a
     * tinted background in refresh.
     */
    private var highlight = false
    /**
     * Set only on a fresh start with the highlight extra, so recreating the activity from saved
     * state does not restart the walk through missing rows. Both manual entry points reset it to
     * false.
     */
    private var autoStart = false
    /**
     * These three maps are filled once per row in onCreate. refresh reaches them through ?., so a
     * row without a view is skipped rather than throwing.
     */
    private val switches = LinkedHashMap<Row, Switch>()
    private val rowViews = LinkedHashMap<Row, LinearLayout>()
    private val badges = LinkedHashMap<Row, TextView>()

    /**
     * Rows waiting to be opened, in tap order. The same row may be queued twice, and processNext
     * drops the second copy once its state reads true.
     */
    private val queue = ArrayDeque<Row>()
    // The row whose settings screen or permission request is currently open.
    private var inFlight: Row? = null
    private var batteryOpening = false

    /**
     * Opens the app's App info page, which is the fallback when a narrower settings screen cannot
     * be opened.
     */
    private fun appDetails() = Intent(
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.parse("package:$packageName"),
    )

    private fun appNotificationSettings() = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)

    /**
     * Picks the channel whose ID starts with prefix and is greatest as a string. For example, with
     * "PSST_MESSAGES" and "PSST_MESSAGES_v2" present it returns "PSST_MESSAGES_v2". Before API 26
     * there are no channels, so the result is null.
     */
    private fun channel(prefix: String): NotificationChannel? =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            null
        } else {
            getSystemService(NotificationManager::class.java).notificationChannels
                .filter { it.id.startsWith(prefix) }
                .maxByOrNull { it.id }
        }

    /**
     * Uses the app-wide notification page when there is no channel, the API is below 26 or the
     * app's notifications are off, so the user lands where the app-level switch is. Otherwise it
     * targets the single channel.
     */
    private fun channelSettings(channel: NotificationChannel?): Intent =
        if (channel == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O ||
            !NotificationManagerCompat.from(this).areNotificationsEnabled()
        ) {
            appNotificationSettings()
        } else {
            Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                .putExtra(Settings.EXTRA_CHANNEL_ID, channel.id)
        }

    /**
     * Builds the whole view tree by hand. The state shown in it is first filled in by refresh from
     * onResume, not here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PsstNotifLog.appContext = applicationContext
        highlight = intent.getBooleanExtra(EXTRA_HIGHLIGHT_MISSING, false)
        // A non-null savedInstanceState means the activity is being recreated, and then autoStart
        // stays false.
        autoStart = highlight && savedInstanceState == null
        // 16 dp converted to pixels. Row, summary and root padding are this value or half of it.
        val p = (16 * resources.displayMetrics.density).toInt()

        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(p, p, p, p)
        }
        root.addView(TextView(this).apply {
            text = if (sk) "Upozornenia a hovory" else "Notifications & calls"
            textSize = 22f
        })
        summary = TextView(this).apply { setPadding(0, p / 2, 0, p / 2) }
        root.addView(summary)

        // Replaces whatever is queued with every required row that is currently off, in
        // Row.entries order, and starts the first one.
        root.createButton(this, if (sk) "Zapnúť všetko potrebné" else "Turn on everything needed") {
            // Cancels a pending automatic start, so the delayed processNext posted from onResume
            // finds the new queue.
            autoStart = false
            queue.clear()
            Row.entries
                .filter { it.required }
                .filterNot { state(it) }
                .forEach { queue.addLast(it) }
            processNext()
        }

        Row.entries.forEach { row ->
            val (title, explanation) = texts(row)
            val textColumn = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
            textColumn.addView(TextView(textColumn.context).apply {
                this.text = title
                textSize = 16f
                setTypeface(typeface, Typeface.BOLD)
            })
            textColumn.addView(TextView(textColumn.context).apply { this.text = explanation; textSize = 13f })
            // Starts hidden. refresh shows it only for required rows whose state is false.
            val badge = TextView(textColumn.context).apply {
                this.text = if (sk) "Chýba — zapnite" else "Missing — turn on"
                textSize = 12f
                setTextColor(Color.rgb(180, 60, 0))
                visibility = View.GONE
            }.also { badges[row] = it }
            textColumn.addView(badge)

            // A display-only switch: the whole row is the tap target, and the
            // switch always mirrors the actual current system state.
            val switch = Switch(this).apply {
                isClickable = false
                isFocusable = false
                contentDescription = title
            }.also { switches[row] = it }

            rowViews[row] = LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(p / 2, p / 2, p / 2, p / 2)
                addView(textColumn, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                addView(switch)
                isClickable = true
                // Tapping a row whose state is already on does nothing visible, because
                // processNext skips rows that read true. If another row is in flight, the tapped
                // row waits in the queue.
                setOnClickListener { queue.addLast(row); processNext() }
                tag = "psst-row-${row.name}"
            }
            root.addView(rowViews.getValue(row))
        }

        root.createButton(this, if (sk) "Poslať testovacie upozornenie" else "Send test notification") {
            postTestNotification(this)
        }
        // Shows at most one warning, the first matching case in order, and then plays the preview
        // ring in every case.
        root.createButton(this, if (sk) "Otestovať zvonenie" else "Test ringing") {
            val phoneChannel = channel("RINGING_CALL_NOTIFICATION_CHANNEL_ID")
            // On API 28 and above, any ringer mode other than normal (silent or vibrate) counts as
            // muted.
            val audioMuted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
                getSystemService(AudioManager::class.java).ringerMode != AudioManager.RINGER_MODE_NORMAL
            when {
                // A muted resolved sound takes priority over the channel checks below. The wording
                // only changes with whether the call channel vibrates.
                Prefs.resolveSound(this)?.isMuted == true -> {
                    Toast.makeText(this,
                        when {
                            sk && phoneChannel?.shouldVibrate() == true ->
                                "Play sound je vypnutý — zvonenie ostane ticho (vibruje iba štítok). Jednoduchý mute psst nastaví sám — bez problémov s povoleniami."
                            sk ->
                                "Zvonenie je potlačené — zaznie iba štítok. Zvršok týchto priateľov je v hlavnom riadku. Jednoduchý mute psst nastaví sám, bez problémov s povoleniami."
                            phoneChannel?.shouldVibrate() == true ->
                                "Play sound is off — calls stay quiet (only the label buzzes). A simple mute setting happens automatically — no permission problems."
                            else ->
                                "Ringing is suppressed — only the label sounds. The rest of these friends are in the main row. A simple mute setting happens automatically, no permission problems."
                        },
                        Toast.LENGTH_LONG).show()
                }
                // A missing call channel also lands here and shows "?" as the importance.
                phoneChannel == null || phoneChannel.importance != NotificationManager.IMPORTANCE_HIGH ->
                    Toast.makeText(this,
                        if (sk) "Výzvaňacie pozadie je stíšené, nie dovypnuté. Teraz: ${phoneChannel?.importanceName() ?: "?"}."
                        else "A ring background muted by psst is off (importance dropped). Now: ${phoneChannel?.importanceName() ?: "?"}.",
                        Toast.LENGTH_LONG).show()
                // Reached only with an existing HIGH-importance channel, so the smart cast to
                // non-null phoneChannel holds.
                phoneChannel.sound == null && !phoneChannel.shouldVibrate() ->
                    Toast.makeText(this,
                        if (sk) "Zvuk aj vibrácie sú vypnuté pre kanál Volania — telefón bude ticho. Vybrané zvonenie ostane nastavené."
                        else "Sound and vibration are off for the Calls channel — the phone is quiet. The chosen ringtone stays set.",
                        Toast.LENGTH_LONG).show()
                audioMuted ->
                    Toast.makeText(this,
                        if (sk) "Systémové zvonenie je stíšené. Skutočný hovor by telefón neprilákal."
                        else "System ringing is muted — a real call would not bring attention.",
                        Toast.LENGTH_LONG).show()
            }
            // Runs after the warning toast, whether or not any warning was shown.
            PsstCallRinger.ring(applicationContext, preview = true)
        }
        root.createButton(this, if (sk) "Diagnostika upozornení" else "Notification diagnostics") {
            // Shows the first 12 records in the order the log returns them, or a hint when the log
            // is empty.
            val records = PsstNotifLog.records().take(12)
            val message = if (records.isEmpty()) {
                if (sk) "Zatiaľ žiadne záznamy. Pošlite testovacie upozornenie, prepnite aplikáciu a o chvíľu sa vráťte."
                else "No records yet. Send a test notification, switch to another app, and check back in a moment."
            } else {
                records.joinToString("\n\n") { r ->
                    val chars = r.characteristics.takeIf { it.isNotEmpty() }?.let { " [$it]" }.orEmpty()
                    "${r.time} ${r.label}: ${r.outcome}$chars\n${r.detail}"
                }
            }
            AlertDialog.Builder(this)
                .setTitle(if (sk) "Diagnostika upozornení" else "Notification diagnostics")
                .setMessage(message)
                .setPositiveButton(if (sk) "Rozumiem" else "OK", null)
                .setNeutralButton(if (sk) "Zmazať záznamy" else "Clear log") { _, _ -> PsstNotifLog.clear() }
                .showScrolling()
        }

        val scroll = ScrollView(this).apply { addView(root) }
        // Pads the scroll view's bottom by the system window inset so the last buttons can scroll
        // clear of the system bar. The insets are returned unconsumed.
        scroll.setOnApplyWindowInsetsListener { view, insets ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                @Suppress("DEPRECATION")
                val bottom = insets.systemWindowInsetBottom
                view.setPadding(0, 0, 0, bottom)
            }
            insets
        }
        setContentView(scroll)
    }

    /**
     * Runs on first show and again after each system screen the activity opened. Any in-flight row
     * is cleared first because the user is back, and its real state is reread by refresh.
     */
    override fun onResume() {
        super.onResume()
        inFlight = null
        refresh()
        if (autoStart) {
            autoStart = false
            // On the automatic start, the required rows that are currently off are queued.
            queue.addAll(Row.entries.filter { it.required }.filterNot { state(it) })
            // The first system screen opens 1,200 ms after the screen appears. The early return
            // prevents an immediate processNext from opening it sooner.
            summary.postDelayed({ processNext() }, 1_200)
            return
        }
        processNext()
    }

    /** Starts the first of the given intents that can be opened. */
    private fun open(vararg intents: Intent): Boolean = intents.any { intent ->
        runCatching { startActivity(intent); true }.getOrDefault(false)
    }

    /** Acts on the next missing row; activity-result rows wait for onRequestPermissionsResult. */
    private fun processNext() {
        // Only one row is open at a time. Further taps just queue rows until onResume or
        // onRequestPermissionsResult clears inFlight.
        if (inFlight != null) return
        while (queue.isNotEmpty()) {
            val row = queue.removeFirst()
            // Rows fixed meanwhile, or queued twice, are dropped without opening anything.
            if (state(row)) continue
            inFlight = row
            Toast.makeText(
                this,
                if (sk) "Zapnite: ${texts(row).first} — potom sa vráťte späť" else "Turn on: ${texts(row).first} — then come back",
                Toast.LENGTH_LONG,
            ).show()
            // launched is true when something was opened or requested, and the loop then returns
            // to wait. When it is false, the row is cleared and the loop moves on to the next
            // queued row.
            val launched = when (row) {
                Row.NOTIFICATIONS ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                        checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // If requestOrSettings tries App info and that fails, the app notification
                        // page is the second try.
                        requestOrSettings(Manifest.permission.POST_NOTIFICATIONS, "asked_post_notifications") ||
                            open(appNotificationSettings())
                    } else {
                        open(appNotificationSettings(), appDetails())
                    }
                Row.POPUP, Row.MESSAGE_SOUND -> open(
                    channelSettings(channel("PSST_MESSAGES")),
                    appNotificationSettings(),
                )
                // If the channel hides messages on the lock screen or notifications are off, the
                // fix is on the channel or app page. Otherwise the system-wide notification
                // settings page is opened, where the lock screen switch read by state is set.
                Row.LOCK_SCREEN ->
                    if (channel("PSST_MESSAGES")?.lockscreenVisibility == Notification.VISIBILITY_SECRET ||
                        !state(Row.NOTIFICATIONS)
                    ) {
                        open(channelSettings(channel("PSST_MESSAGES")), appNotificationSettings())
                    } else {
                        open(Intent("android.settings.NOTIFICATION_SETTINGS"), appNotificationSettings())
                    }
                Row.CALL_CHANNEL ->
                    open(channelSettings(channel("RINGING_CALL_NOTIFICATION_CHANNEL_ID")), appNotificationSettings())
                // Below API 34, && short-circuits to false and the row is skipped. state already
                // reports this row as on there.
                Row.FULL_SCREEN ->
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                        open(
                            Intent(
                                Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT,
                                Uri.parse("package:$packageName"),
                            ),
                            appNotificationSettings(),
                        )
                Row.BATTERY -> {
                    // The positive button is given a null listener here and its click handler is
                    // replaced once the dialog is shown, so pressing it opens App info without
                    // dismissing the dialog.
                    AlertDialog.Builder(this)
                        .setTitle(if (sk) "Bez obmedzenia batérie" else "No battery restriction")
                        .setMessage(
                            if (sk) {
                                "Otvorí sa stránka „Informácie o aplikácii“ pre psst.\n\n" +
                                    "1. Ťuknite na Batéria (alebo Využitie batérie aplikáciou).\n" +
                                    "2. Zvoľte Bez obmedzení.\n" +
                                    "3. Vráťte sa späť do psst."
                            } else {
                                "The App info page for psst opens.\n\n" +
                                    "1. Tap Battery (or App battery usage).\n" +
                                    "2. Choose Unrestricted.\n" +
                                    "3. Come back to psst."
                            },
                        )
                        .setPositiveButton(if (sk) "Otvoriť nastavenia" else "Open settings", null)
                        .setNegativeButton(if (sk) "Teraz nie" else "Not now") { _, _ -> }
                        .setOnDismissListener {
                            // Only clears the marker if it still belongs to this dialog, for
                            // example after "Not now". Queued rows are not resumed here and wait
                            // for the next onResume or tap.
                            if (inFlight == Row.BATTERY) {
                                inFlight = null
                                refresh()
                            }
                        }
                        .create()
                        .also { dialog ->
                            dialog.setOnShowListener {
                                fun open() {
                                    batteryOpening = true
                                    runCatching {
                                            startActivity(
                                                Intent(
                                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                    Uri.parse("package:$packageName"),
                                                ),
                                            )
                                        }
                                        .onFailure { batteryOpening = false }
                                }
                                // button1 is the positive button. Replacing its listener after
                                // show stops the AlertDialog from dismissing itself on this click.
                                dialog.findViewById<Button>(android.R.id.button1).setOnClickListener { open() }
                            }
                        }
                        .show()
                    // Counts as launched even before the user picks a button, so the loop stops
                    // while the dialog is up.
                    true
                }
                Row.WAKE_SCREEN -> {
                    // Turning the preference on is part of fixing this row, so it is saved before
                    // the permission is checked.
                    getSharedPreferences("psst_notification_prefs", MODE_PRIVATE).edit()
                        .putBoolean("wake_screen_on_message", true)
                        .apply()
                    // When permissionGranted returns true or null, the saved preference alone
                    // makes state true. Returning false lets the loop continue without opening
                    // anything.
                    if (PsstWakeScreen.permissionGranted(this) != false) {
                        false
                    } else {
                        Toast.makeText(
                            this,
                            if (sk) "Zapnite pre psst „Zapnúť obrazovku“" else "Allow psst to “Turn screen on”",
                            Toast.LENGTH_LONG,
                        ).show()
                        // On API 35 and above, the first intent carries the package URI. The bare
                        // action and App info are later fallbacks.
                        open(
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                                Intent("android.settings.TURN_SCREEN_ON_SETTINGS", Uri.parse("package:$packageName"))
                            } else {
                                Intent("android.settings.TURN_SCREEN_ON_SETTINGS")
                            },
                            Intent("android.settings.TURN_SCREEN_ON_SETTINGS"),
                            appDetails(),
                        )
                    }
                }
                // The camera and microphone rows stay in flight until onRequestPermissionsResult,
                // unless requestOrSettings went to App info instead, in which case onResume clears
                // them.
                Row.RECORD_AUDIO -> requestOrSettings(Manifest.permission.RECORD_AUDIO, "asked_record_audio")
                Row.CAMERA -> requestOrSettings(Manifest.permission.CAMERA, "asked_camera")
            }
            if (!launched) {
                inFlight = null
                refresh()
                continue
            }
            return
        }
    }

    /**
     * The request code and result arrays are ignored. The actual permission state is reread by
     * refresh, and then the queue continues.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        inFlight = null
        refresh()
        processNext()
    }

    /** Requests the permission once; later, when the system no longer asks, opens the app details page. */
    private fun requestOrSettings(permission: String, asked: String): Boolean =
        if (getSharedPreferences("psst_notification_prefs", MODE_PRIVATE).getBoolean(asked, false) &&
            !shouldShowRequestPermissionRationale(permission)
        ) {
            open(appDetails())
        } else {
            getSharedPreferences("psst_notification_prefs", MODE_PRIVATE).edit().putBoolean(asked, true).apply()
            // All requests share request code 1. The result callback does not tell them apart.
            requestPermissions(arrayOf(permission), 1)
            true
        }

    /**
     * Recomputes every row from the system rather than from cached values, so changes made in
     * other screens show up after returning.
     */
    private fun refresh() {
        var missing = 0
        for (row in Row.entries) {
            val state = this.state(row)
            switches[row]?.setChecked(state)
            badges[row]?.visibility = if (!state && row.required) View.VISIBLE else View.GONE
            rowViews[row]?.setBackgroundColor(
                if (highlight && !state && row.required) Color.rgb(255, 241, 214) else Color.TRANSPARENT,
            )
            // missing counts required rows that are off and fills the first number in the summary.
            if (!state && row.required) missing += 1
        }
        summary.text = if (missing == 0) {
            if (sk) "Všetko potrebné pre správy a hovory je zapnuté. Prepínače ukazujú skutočný stav telefónu."
            else "Everything messages and calls need is on. The switches show the phone's real state."
        } else {
            if (sk) {
                "Chýba $missing z 5 potrebných nastavení — ťuknite na riadok alebo „Zapnúť všetko potrebné“."
            } else {
                "$missing of 5 required settings are missing — tap a row or “Turn on everything needed”."
            }
        }
    }

    /** Reads the actual current system state of a row. */
    private fun state(row: Row): Boolean = when (row) {
        // From API 33 the runtime POST_NOTIFICATIONS grant is needed as well as the app-level
        // switch. Below 33 the switch alone decides.
        Row.NOTIFICATIONS -> NotificationManagerCompat.from(this).areNotificationsEnabled() &&
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED)
        // A missing messages channel is treated as HIGH importance, so the row reads on when
        // notifications are on.
        Row.POPUP -> state(Row.NOTIFICATIONS) &&
            (channel("PSST_MESSAGES")?.importance ?: NotificationManager.IMPORTANCE_HIGH) >=
                NotificationManager.IMPORTANCE_HIGH
        Row.LOCK_SCREEN -> {
            val visibility = channel("PSST_MESSAGES")?.lockscreenVisibility
            state(Row.NOTIFICATIONS) &&
                visibility != Notification.VISIBILITY_SECRET &&
                runCatching {
                    // The secure setting defaults to 1 (shown) when it is absent or unreadable.
                    // Only 0 turns this row off.
                    Settings.Secure.getInt(contentResolver, "lock_screen_show_notifications", 1)
                }.getOrDefault(1) != 0
        }
        Row.FULL_SCREEN ->
            Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE ||
                getSystemService(NotificationManager::class.java).canUseFullScreenIntent()
        // True when the package is exempt from battery optimizations. Dismissing the battery
        // dialog does not change this value.
        Row.BATTERY -> getSystemService(PowerManager::class.java).isIgnoringBatteryOptimizations(packageName)
        Row.MESSAGE_SOUND -> state(Row.NOTIFICATIONS) &&
            (
                channel("PSST_MESSAGES")?.let {
                    // Sound or vibration alone is enough. A missing channel counts as on, and its
                    // importance defaults to IMPORTANCE_DEFAULT.
                    it.sound != null || it.shouldVibrate()
                } ?: true
            ) &&
            (channel("PSST_MESSAGES")?.importance ?: NotificationManager.IMPORTANCE_DEFAULT) >=
                NotificationManager.IMPORTANCE_DEFAULT
        // The call channel needs HIGH importance and a non-null sound. A missing call channel
        // counts as on.
        Row.CALL_CHANNEL -> state(Row.NOTIFICATIONS) &&
            channel("RINGING_CALL_NOTIFICATION_CHANNEL_ID")?.let {
                it.importance >= NotificationManager.IMPORTANCE_HIGH && it.sound != null
            } ?: true
        Row.RECORD_AUDIO -> checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
        Row.CAMERA -> checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        // The preference defaults to the permission result. Both the preference and a permission
        // result other than false are needed, so a null result still counts as granted.
        Row.WAKE_SCREEN ->
            getSharedPreferences("psst_notification_prefs", MODE_PRIVATE)
                .getBoolean("wake_screen_on_message", PsstWakeScreen.permissionGranted(this) != false) &&
                PsstWakeScreen.permissionGranted(this) != false
    }

    /**
     * The first element is the row title, also used in the "Turn on" toast and as the switch's
     * content description. The second is the explanation line.
     */
    private fun texts(row: Row): Pair<String, String> = when (row) {
        Row.NOTIFICATIONS -> (if (sk) "Upozornenia povolené" else "Notifications allowed") to
            (if (sk) "psst smie zobrazovať upozornenia na správy a hovory." else "psst may show notifications for messages and calls.")
        Row.POPUP -> (if (sk) "Vyskakovacie okno" else "Pop-up") to
            (if (sk) "Nová správa sa ukáže navrchu obrazovky, nie len v lište." else "New messages pop up at the top of the screen, not only in the shade.")
        Row.LOCK_SCREEN -> (if (sk) "Na zamknutej obrazovke" else "On the lock screen") to
            (if (sk) "Správy sa zobrazia aj na zamknutom telefóne." else "Messages are shown on the locked phone too.")
        Row.FULL_SCREEN -> (if (sk) "Hovory na celú obrazovku" else "Full-screen calls") to
            (if (sk) "Prichádzajúci hovor rozsvieti displej s tlačidlami Prijať a Odmietnuť." else "An incoming call lights up the screen with Accept and Decline.")
        Row.BATTERY -> (if (sk) "Bez obmedzenia batérie" else "No battery restriction") to
            (if (sk) "Telefón psst neuspí, správy a hovory prídu hneď." else "The phone won't put psst to sleep; messages and calls arrive immediately.")
        Row.MESSAGE_SOUND -> (if (sk) "Zvuk a vibrácie správ" else "Message sound and vibration") to
            (if (sk) "Nová správa zaznie alebo zavibruje." else "New messages make a sound or vibrate.")
        Row.CALL_CHANNEL -> (if (sk) "Zvonenie hovorov" else "Call ringing") to
            (if (sk) "Prichádzajúci hovor zvoní vyzváňacím tónom." else "Incoming calls ring with the ringtone.")
        Row.RECORD_AUDIO -> (if (sk) "Mikrofón" else "Microphone") to
            (if (sk) "Pre hovory a hlasové správy." else "For calls and voice messages.")
        Row.CAMERA -> (if (sk) "Kamera" else "Camera") to
            (if (sk) "Pre videohovory a fotky." else "For video calls and photos.")
        Row.WAKE_SCREEN -> (if (sk) "Rozsvietiť obrazovku pri novej správe" else "Wake the screen for new messages") to
            (if (sk) "Displej sa na chvíľu rozsvieti (nie v režime Nerušiť). Vyžaduje povolenie „Zapnúť obrazovku“." else "The display turns on briefly (not in Do Not Disturb). Needs the “Turn screen on” permission.")
    }

    companion object {
        /**
         * When this boolean extra is true, missing rows are tinted and a fresh start walks them
         * automatically.
         */
        const val EXTRA_HIGHLIGHT_MISSING = "psst_highlight_missing"

        /** Posts an 8-second test notification on the call ringing channel. */
        private fun postTestNotification(activity: PsstNotificationsCallsActivity) {
            val sk = activity.sk
            val channel = activity.channel("RINGING_CALL_NOTIFICATION_CHANNEL_ID")
            // Without the call channel there is nothing to post on, so the same hint is shown as
            // when notifications are off.
            if (channel == null || !activity.state(Row.NOTIFICATIONS)) {
                Toast.makeText(
                    activity,
                    if (sk) "Najprv povoľte upozornenia" else "Allow notifications first",
                    Toast.LENGTH_LONG,
                ).show()
                return
            }
            val builder = NotificationCompat.Builder(activity, channel.id)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(if (sk) "Test zvonenia psst" else "psst ringing test")
                .setContentText(if (sk) "Takto zvoní prichádzajúci hovor (8 s)" else "This is how an incoming call rings (8 s)")
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setTimeoutAfter(8_000)
                .setAutoCancel(true)
            val notification = builder.build().apply {
                // FLAG_INSISTENT makes the sound repeat until the notification is cancelled or
                // times out.
                flags = flags or NotificationCompat.FLAG_INSISTENT
            }
            // The fixed tag and ID make a repeated test replace the previous one instead of
            // stacking.
            NotificationManagerCompat.from(activity).notify("psst-test", 7_510, notification)
            PsstNotifLog.posted(activity, "psst-test-ring", 7_510, notification)
        }

        /** Adds a full-width button. */
        private inline fun LinearLayout.createButton(
            activity: PsstNotificationsCallsActivity,
            label: String,
            crossinline onClick: () -> Unit,
        ) {
            addView(
                Button(activity).apply {
                    text = label
                    isAllCaps = false
                    setOnClickListener { onClick() }
                },
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ),
            )
        }
    }
}
