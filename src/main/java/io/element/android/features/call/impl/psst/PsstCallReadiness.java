/*
 * Decides whether the app is ready to show messages and incoming calls, and opens the
 * notifications & calls screen when it is not. maybePrompt walks the Step values in order, stops
 * at the first unmet one and opens the screen at most once per app version code, unless a reminder
 * is pending. onIncomingCallShown runs when a call could not use a full-screen intent: it sets
 * that reminder and posts a single call-setup notification. Both methods share the
 * "psst_call_readiness" preferences, and maybePrompt clears the two full-screen flags as soon as
 * full-screen intents are allowed again. messageChannel finds the message channel by its id prefix
 * for the first two checks.
 */
package io.element.android.features.call.impl.psst;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import eu.macet.psst.R;

import io.element.android.x.MainActivity;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.ArraysKt;

import timber.log.Timber;

public abstract class PsstCallReadiness {
    /**
     * The notified flag keeps the call-setup notification to one post while full-screen intents
     * stay denied. The remind flag makes the next maybePrompt open the screen again even within
     * the same version.
     */
    private static final String KEY_FSI_MISSED_CALL_NOTIFIED = "fsi_missed_call_notified";
    private static final String KEY_FSI_REMIND_AFTER_MISSED_CALL = "fsi_remind_after_missed_call";
    private static final String KEY_SCREEN_SHOWN_VERSION = "screen_shown_version";
    private static final String PSST_NOTIFICATIONS_CALLS_ACTIVITY = "io.element.android.libraries.push.impl.psst.PsstNotificationsCallsActivity";
    /**
     * Matched as a prefix against channel ids, so any channel whose id starts with it counts as
     * the message channel.
     */
    private static final String MESSAGE_CHANNEL_PREFIX = "PSST_MESSAGES_V4";
    private static final String CALL_SETUP_CHANNEL_ID = "PSST_CALL_SETUP";
    /**
     * Used both as the notification id and as the PendingIntent request code, so a repeat post
     * replaces the earlier one.
     */
    private static final int CALL_SETUP_NOTIFICATION_ID = 20567;

    /**
     * What messages and calls need, checked by maybePrompt in this order.
     */
    public enum Step {
        NOTIFICATIONS,
        LOCK_SCREEN,
        FULL_SCREEN_INTENT,
        BATTERY,
    }

    public static boolean canUseFullScreenIntent(Context context) {
        NotificationManager notificationManager;
        // Below API 34, or when no NotificationManager is returned, full-screen intents count as
        // allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && (notificationManager = context.getSystemService(NotificationManager.class)) != null) {
            return notificationManager.canUseFullScreenIntent();
        }
        return true;
    }

    public static Step maybePrompt(MainActivity mainActivity) {
        boolean met;
        Step firstMissing;
        if (mainActivity.isFinishing()) {
            return null;
        }
        SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("psst_call_readiness", Context.MODE_PRIVATE);
        long longVersionCode;
        try {
            // The version code keys the once-per-version rule. Any failure here is rethrown as is,
            // so the caller sees the original exception.
            longVersionCode = mainActivity.getPackageManager().getPackageInfo(mainActivity.getPackageName(), 0).getLongVersionCode();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
        if (canUseFullScreenIntent(mainActivity)) {
            // Clearing both flags once the permission is back lets a later denial post the
            // call-setup notification again.
            sharedPreferences.edit().putBoolean(KEY_FSI_MISSED_CALL_NOTIFIED, false).putBoolean(KEY_FSI_REMIND_AFTER_MISSED_CALL, false).apply();
        }
        Iterator<Step> steps = Arrays.asList(Step.values()).iterator();
        // Find the first readiness step that is not satisfied yet.
        while (true) {
            if (!steps.hasNext()) {
                firstMissing = null;
                break;
            }
            firstMissing = steps.next();
            // Steps are checked in enum order, so earlier steps take priority. NOTIFICATIONS is met
            // only when notifications are enabled and the message channel, if present, has high
            // importance. A missing channel counts as met.
            if (firstMissing == Step.NOTIFICATIONS) {
                met = false;
                if (NotificationManagerCompat.from(mainActivity).areNotificationsEnabled()) {
                    NotificationChannel messageChannel = messageChannel(mainActivity);
                    met = messageChannel == null || messageChannel.getImportance() >= NotificationManager.IMPORTANCE_HIGH;
                }
            } else if (firstMissing == Step.LOCK_SCREEN) {
                met = false;
                NotificationChannel messageChannel = messageChannel(mainActivity);
                // A message channel with secret lock-screen visibility fails this step outright.
                // Otherwise the secure setting decides, and a failed read falls back to 1, which
                // counts as met.
                if (messageChannel == null || messageChannel.getLockscreenVisibility() != Notification.VISIBILITY_SECRET) {
                    int setting;
                    try {
                        setting = Settings.Secure.getInt(mainActivity.getContentResolver(), "lock_screen_show_notifications", 1);
                    } catch (Throwable th) {
                        setting = 1;
                    }
                    met = setting != 0;
                }
            } else if (firstMissing == Step.FULL_SCREEN_INTENT) {
                met = canUseFullScreenIntent(mainActivity);
            } else if (firstMissing == Step.BATTERY) {
                PowerManager powerManager = mainActivity.getSystemService(PowerManager.class);
                // A missing PowerManager counts as met, so this step cannot hold the prompt back
                // on its own.
                met = powerManager == null || powerManager.isIgnoringBatteryOptimizations(mainActivity.getPackageName());
            } else {
                throw new NoWhenBranchMatchedException();
            }
            if (!met) {
                break;
            }
        }
        if (firstMissing == null) {
            return null;
        }
        // A pending reminder only counts while full-screen intents are still denied. One set
        // before the user allowed them is ignored.
        boolean remind = sharedPreferences.getBoolean(KEY_FSI_REMIND_AFTER_MISSED_CALL, false) && !canUseFullScreenIntent(mainActivity);
        // Example: with 42 stored and the app still at version 42, the screen stays closed unless
        // a missed full-screen call set the reminder. After an update to 43 it opens once more.
        if (sharedPreferences.getLong(KEY_SCREEN_SHOWN_VERSION, -1L) == longVersionCode && !remind) {
            return null;
        }
        try {
            Intent intent = new Intent().setClassName(mainActivity, PSST_NOTIFICATIONS_CALLS_ACTIVITY).putExtra("psst_highlight_missing", true);
            mainActivity.startActivity(intent);
        } catch (Throwable th) {
            Timber.w(th, "PSST: cannot open notifications & calls screen");
            // Nothing is recorded on failure, so the next call tries to open the screen again.
            return null;
        }
        // Written only after the activity started. This stores the version and uses up the
        // reminder.
        sharedPreferences.edit().putLong(KEY_SCREEN_SHOWN_VERSION, longVersionCode).putBoolean(KEY_FSI_REMIND_AFTER_MISSED_CALL, false).apply();
        Timber.i("PSST: notifications & calls screen opened, first missing: %s", firstMissing);
        return firstMissing;
    }

    /**
     * Returns the first channel in the system's list whose id has the message prefix, or null when
     * none matches or channels do not exist (below API 26).
     */
    public static NotificationChannel messageChannel(MainActivity mainActivity) {
        List<NotificationChannel> notificationChannels;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }
        NotificationManager notificationManager = mainActivity.getSystemService(NotificationManager.class);
        NotificationChannel channel = null;
        if (notificationManager == null || (notificationChannels = notificationManager.getNotificationChannels()) == null) {
            return null;
        }
        for (NotificationChannel next : notificationChannels) {
            if (next.getId().startsWith(MESSAGE_CHANNEL_PREFIX)) {
                channel = next;
                break;
            }
        }
        return channel;
    }

    /**
     * Returns early when full-screen intents are allowed, so neither flag is set in that case.
     */
    public static void onIncomingCallShown(Context context) {
        if (canUseFullScreenIntent(context)) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("psst_call_readiness", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(KEY_FSI_REMIND_AFTER_MISSED_CALL, true).apply();
        // Once notified, later calls only refresh the reminder. The notified flag is cleared only
        // by maybePrompt after the permission comes back.
        if (sharedPreferences.getBoolean(KEY_FSI_MISSED_CALL_NOTIFIED, false)) {
            return;
        }
        sharedPreferences.edit().putBoolean(KEY_FSI_MISSED_CALL_NOTIFIED, true).apply();
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        if (notificationManager == null) {
            return;
        }
        // Creating a channel whose id already exists keeps the user's settings for it.
        notificationManager.createNotificationChannel(new NotificationChannel(CALL_SETUP_CHANNEL_ID, sk() ? "Nastavenie hovorov" : "Call setup", NotificationManager.IMPORTANCE_DEFAULT));
        Intent intent = new Intent().setClassName(context, PSST_NOTIFICATIONS_CALLS_ACTIVITY).putExtra("psst_highlight_missing", true);
        // FLAG_ACTIVITY_NEW_TASK is needed because the intent may start from a non-activity
        // context. UPDATE_CURRENT refreshes the extras of an existing PendingIntent under the same
        // request code.
        PendingIntent contentIntent = PendingIntent.getActivity(context, CALL_SETUP_NOTIFICATION_ID, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        String text = sk() ? "Hovor sa nemohol zobraziť na celú obrazovku. Klepnite a zapnite pre psst „Upozornenia na celú obrazovku“." : "The call could not be shown full screen. Tap to allow psst to use full-screen notifications.";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CALL_SETUP_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(sk() ? "Hovory na celú obrazovku sú vypnuté" : "Full-screen calls are off")
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        notificationManager.notify(CALL_SETUP_NOTIFICATION_ID, builder.build());
    }

    /**
     * True when the default locale's language is Slovak or Czech. In that case the Slovak texts
     * are used.
     */
    public static boolean sk() {
        return ArraysKt.toSet(new String[]{"sk", "cs"}).contains(Locale.getDefault().getLanguage());
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The type parameter is erased, so this cast is never checked at runtime and the throwable
        // passes through unchanged. Because the return type is RuntimeException, callers can write
        // throw sneakyThrow(th) and the compiler treats the branch as ending.
        throw (T) thrown;
    }
}
