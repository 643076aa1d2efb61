package androidx.camera.camera2.compat;

import android.app.ActivityOptions;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.CursorAnchorInfo;
import android.widget.TextView;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.graphics.Api26Bitmap;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.text.MultiParagraph;
import androidx.compose.ui.text.TextLayoutResult;
import androidx.core.app.NotificationCompat$Builder;
import androidx.core.app.NotificationCompat$InboxStyle;
import androidx.core.app.NotificationManagerCompat;
import androidx.media3.common.util.NotificationUtil$$ExternalSyntheticApiModelOutline0;

import coil3.decode.DecodeUtils$$ExternalSyntheticBUOutline0;

import eu.macet.psst.R;

import io.element.android.features.call.impl.psst.PsstCallReadiness$Step;
import io.element.android.x.MainActivity;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.Result;
import kotlin.Result$Failure;
import kotlin.UIntArray$Iterator;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.enums.EnumEntriesList;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt__StringsJVMKt;

import timber.log.Timber;

public abstract class Api34Compat {
    private static final String KEY_FSI_MISSED_CALL_NOTIFIED = "fsi_missed_call_notified";
    private static final String KEY_FSI_REMIND_AFTER_MISSED_CALL = "fsi_remind_after_missed_call";
    private static final String KEY_SCREEN_SHOWN_VERSION = "screen_shown_version";
    private static final String PSST_NOTIFICATIONS_CALLS_ACTIVITY = "io.element.android.libraries.push.impl.psst.PsstNotificationsCallsActivity";
    private static final String MESSAGE_CHANNEL_PREFIX = "PSST_MESSAGES_V4";
    private static final String CALL_SETUP_CHANNEL_ID = "PSST_CALL_SETUP";
    private static final int CALL_SETUP_NOTIFICATION_ID = 20567;

    public static void setLineHeight(TextView textView, int i, float f) {
        textView.setLineHeight(i, f);
    }

    public static final void addVisibleLineBounds(CursorAnchorInfo.Builder builder, TextLayoutResult textLayoutResult, Rect rect) {
        int coerceIn;
        int coerceIn2;
        if (rect.isEmpty()) {
            return;
        }
        MultiParagraph multiParagraph = textLayoutResult.multiParagraph;
        // The upper bound is floored at 0 so that coerceIn still gets a valid range when the text
        // has no lines.
        int i = multiParagraph.lineCount - 1;
        if (i < 0) {
            i = 0;
        }
        coerceIn = RangesKt.coerceIn(multiParagraph.getLineForVerticalPosition(rect.top), 0, i);
        coerceIn2 = RangesKt.coerceIn(multiParagraph.getLineForVerticalPosition(rect.bottom), 0, i);
        // The loop runs only when the top maps to a line at or before the bottom. Otherwise
        // nothing is added.
        if (coerceIn <= coerceIn2) {
            while (true) {
                builder.addVisibleLineBounds(textLayoutResult.getLineLeft(coerceIn), multiParagraph.getLineTop(coerceIn), textLayoutResult.getLineRight(coerceIn), multiParagraph.getLineBottom(coerceIn));
                if (coerceIn == coerceIn2) {
                    return;
                } else {
                    coerceIn++;
                }
            }
        }
    }

    /**
     * Treated as allowed below API 34 and when no NotificationManager is available.
     */
    public static boolean canUseFullScreenIntent(Context context) {
        NotificationManager notificationManager;
        if (Build.VERSION.SDK_INT >= 34 && (notificationManager = (NotificationManager) context.getSystemService(NotificationManager.class)) != null) {
            return notificationManager.canUseFullScreenIntent();
        }
        return true;
    }

    public static Context createDeviceContext(Context context, int i) {
        return context.createDeviceContext(i);
    }

    public static JobScheduler forNamespace(JobScheduler jobScheduler) {
        JobScheduler forNamespace = jobScheduler.forNamespace("androidx.work.systemjobscheduler");
        // getClass() acts as a null check here and throws immediately if the namespaced scheduler
        // is null.
        forNamespace.getClass();
        return forNamespace;
    }

    public static AccessibilityNodeInfo.AccessibilityAction getActionScrollInDirection() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION;
    }

    public static float getAxisVelocity(VelocityTracker velocityTracker, int i) {
        return velocityTracker.getAxisVelocity(i);
    }

    public static void getBoundsInWindow(AccessibilityNodeInfo accessibilityNodeInfo, android.graphics.Rect rect) {
        accessibilityNodeInfo.getBoundsInWindow(rect);
    }

    public static CharSequence getContainerTitle(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getContainerTitle();
    }

    public static int getDeviceId(Context context) {
        // Fails fast with a NullPointerException on a null context, unlike getDeviceId$1.
        context.getClass();
        return context.getDeviceId();
    }

    public static int getDeviceId$1(Context context) {
        return context.getDeviceId();
    }

    public static int getScaledMaximumFlingVelocity(ViewConfiguration viewConfiguration, int i, int i2, int i3) {
        return viewConfiguration.getScaledMaximumFlingVelocity(i, i2, i3);
    }

    public static int getScaledMinimumFlingVelocity(ViewConfiguration viewConfiguration, int i, int i2, int i3) {
        return viewConfiguration.getScaledMinimumFlingVelocity(i, i2, i3);
    }

    /**
     * Always false below API 34, where gainmaps are not checked.
     */
    public static final boolean hasUltraHdrContent(ImageBitmap imageBitmap) {
        if (Build.VERSION.SDK_INT >= 34) {
            return Api26Bitmap.asAndroidBitmap(imageBitmap).hasGainmap();
        }
        return false;
    }

    public static boolean isAccessibilityDataSensitive(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.isAccessibilityDataSensitive();
    }

    public static boolean isRequestFromAccessibilityTool(AccessibilityManager accessibilityManager) {
        return accessibilityManager.isRequestFromAccessibilityTool();
    }

    /**
     * Returns the first unmet readiness step after opening the notifications and calls screen for
     * it, or null when the activity is finishing, every step is met, the screen was already shown
     * for this app version, or it could not be opened.
     */
    public static PsstCallReadiness$Step maybePrompt(MainActivity mainActivity) {
        boolean z;
        Object obj;
        if (mainActivity.isFinishing()) {
            return null;
        }
        SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("psst_call_readiness", 0);
        long longVersionCode;
        try {
            // getPackageInfo declares a checked exception, so it is rethrown unchecked rather than
            // wrapped.
            longVersionCode = mainActivity.getPackageManager().getPackageInfo(mainActivity.getPackageName(), 0).getLongVersionCode();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
        // Once full-screen intents are allowed, both flags are reset. If the permission is later
        // revoked, the next incoming call can post the missed-call notification and set the
        // reminder again.
        if (canUseFullScreenIntent(mainActivity)) {
            sharedPreferences.edit().putBoolean(KEY_FSI_MISSED_CALL_NOTIFIED, false).putBoolean(KEY_FSI_REMIND_AFTER_MISSED_CALL, false).apply();
        }
        EnumEntriesList enumEntriesList2 = PsstCallReadiness$Step.$ENTRIES;
        enumEntriesList2.getClass();
        UIntArray$Iterator it2 = new UIntArray$Iterator(5, enumEntriesList2);
        // Find the first readiness step that is not satisfied yet.
        while (true) {
            if (!it2.hasNext()) {
                obj = null;
                break;
            }
            obj = it2.next();
            PsstCallReadiness$Step psstCallReadiness$Step = (PsstCallReadiness$Step) obj;
            psstCallReadiness$Step.getClass();
            int ordinal = psstCallReadiness$Step.ordinal();
            // Steps are checked in enum order, so earlier steps take priority. Step 0 is met only
            // when notifications are enabled and the message channel, if present, has importance
            // of at least 4. A missing channel counts as met.
            if (ordinal == 0) {
                z = false;
                if (new NotificationManagerCompat(mainActivity).mNotificationManager.areNotificationsEnabled()) {
                    NotificationChannel messageChannel = messageChannel(mainActivity);
                    z = messageChannel == null || messageChannel.getImportance() >= 4;
                }
            } else if (ordinal == 1) {
                z = false;
                NotificationChannel messageChannel2 = messageChannel(mainActivity);
                // A message channel with lock-screen visibility -1 fails this step outright.
                // Otherwise the secure setting decides, and a failed read falls back to 1, which
                // counts as met.
                if (messageChannel2 == null || messageChannel2.getLockscreenVisibility() != -1) {
                    Object setting;
                    try {
                        setting = Settings.Secure.getInt(mainActivity.getContentResolver(), "lock_screen_show_notifications", 1);
                    } catch (Throwable th) {
                        setting = new Result$Failure(th);
                    }
                    if (setting instanceof Result$Failure) {
                        setting = Integer.valueOf(1);
                    }
                    z = ((Number) setting).intValue() != 0;
                }
            } else if (ordinal == 2) {
                z = canUseFullScreenIntent(mainActivity);
            } else if (ordinal == 3) {
                PowerManager powerManager = (PowerManager) mainActivity.getSystemService(PowerManager.class);
                // A missing PowerManager counts as met, so this step never blocks on devices
                // without one.
                z = powerManager == null || powerManager.isIgnoringBatteryOptimizations(mainActivity.getPackageName());
            } else {
                DecodeUtils$$ExternalSyntheticBUOutline0.m_2();
                return null;
            }
            if (!z) {
                break;
            }
        }
        PsstCallReadiness$Step psstCallReadiness$Step2 = (PsstCallReadiness$Step) obj;
        if (psstCallReadiness$Step2 == null) {
            return null;
        }
        String str = KEY_FSI_REMIND_AFTER_MISSED_CALL;
        if (sharedPreferences.getBoolean(str, false) && !canUseFullScreenIntent(mainActivity)) {
            z = true;
        } else {
            z = false;
        }
        // The screen is shown at most once per app version code. The only exception is when a call
        // was shown without full-screen permission and that permission is still denied, in which
        // case it opens again.
        if (sharedPreferences.getLong(KEY_SCREEN_SHOWN_VERSION, -1L) == longVersionCode && !z) {
            return null;
        }
        Object result;
        try {
            Intent putExtra = new Intent().setClassName(mainActivity, PSST_NOTIFICATIONS_CALLS_ACTIVITY).putExtra("psst_highlight_missing", true);
            mainActivity.startActivity(putExtra);
            result = Unit.INSTANCE;
        } catch (Throwable th2) {
            result = new Result$Failure(th2);
        }
        Throwable exception = Result.exceptionOrNull_impl(result);
        if (exception != null) {
            Timber.Forest.w(exception, "PSST: cannot open notifications & calls screen");
        }
        // When startActivity fails, the version is not recorded and the reminder is kept, so the
        // next call tries again.
        if (result instanceof Result$Failure) {
            return null;
        }
        // The version and the cleared reminder are saved only after the screen has actually
        // opened.
        sharedPreferences.edit().putLong(KEY_SCREEN_SHOWN_VERSION, longVersionCode).putBoolean(str, false).apply();
        Timber.Forest.i("PSST: notifications & calls screen opened, first missing: %s", psstCallReadiness$Step2);
        return psstCallReadiness$Step2;
    }

    /**
     * Returns the first channel, in the manager's order, whose id starts with the message prefix.
     * The match is case-sensitive. Returns null below API 26, without a manager, or when nothing
     * matches.
     */
    public static NotificationChannel messageChannel(MainActivity mainActivity) {
        List<NotificationChannel> notificationChannels;
        if (Build.VERSION.SDK_INT < 26) {
            return null;
        }
        NotificationManager notificationManager = (NotificationManager) mainActivity.getSystemService(NotificationManager.class);
        NotificationChannel channel = null;
        if (notificationManager == null || (notificationChannels = notificationManager.getNotificationChannels()) == null) {
            return null;
        }
        Iterator<NotificationChannel> it = notificationChannels.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            NotificationChannel next = it.next();
            String id = next.getId();
            if (StringsKt__StringsJVMKt.startsWith(id, MESSAGE_CHANNEL_PREFIX, false)) {
                channel = next;
                break;
            }
        }
        return channel;
    }

    /**
     * Runs only while full-screen intents are denied. Every call sets the reminder so that
     * maybePrompt reopens the screen. The notification itself is posted once until the permission
     * is granted.
     */
    public static void onIncomingCallShown(Context context) {
        if (canUseFullScreenIntent(context)) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("psst_call_readiness", 0);
        sharedPreferences.edit().putBoolean(KEY_FSI_REMIND_AFTER_MISSED_CALL, true).apply();
        if (sharedPreferences.getBoolean(KEY_FSI_MISSED_CALL_NOTIFIED, false)) {
            return;
        }
        // The flag is stored before the manager lookup, so a null manager also suppresses later
        // attempts.
        sharedPreferences.edit().putBoolean(KEY_FSI_MISSED_CALL_NOTIFIED, true).apply();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NotificationManager.class);
        if (notificationManager == null) {
            return;
        }
        NotificationUtil$$ExternalSyntheticApiModelOutline0.m$2();
        // Text is chosen by sk(), which is true for Slovak and Czech default locales.
        notificationManager.createNotificationChannel(new NotificationChannel(CALL_SETUP_CHANNEL_ID, sk() ? "Nastavenie hovorov" : "Call setup", 3));
        Intent putExtra = new Intent().setClassName(context, PSST_NOTIFICATIONS_CALLS_ACTIVITY).putExtra("psst_highlight_missing", true);
        // The notification id doubles as the PendingIntent request code, so repeated posts address
        // the same intent slot.
        PendingIntent activity = PendingIntent.getActivity(context, CALL_SETUP_NOTIFICATION_ID, putExtra.addFlags(268435456), 201326592);
        String string = sk() ? "Hovor sa nemohol zobraziť na celú obrazovku. Klepnite a zapnite pre psst „Upozornenia na celú obrazovku“." : "The call could not be shown full screen. Tap to allow psst to use full-screen notifications.";
        NotificationCompat$Builder notificationCompat$Builder = new NotificationCompat$Builder(context, CALL_SETUP_CHANNEL_ID);
        notificationCompat$Builder.mNotification.icon = R.drawable.ic_notification;
        notificationCompat$Builder.mContentTitle = NotificationCompat$Builder.limitCharSequenceLength(sk() ? "Hovory na celú obrazovku sú vypnuté" : "Full-screen calls are off");
        notificationCompat$Builder.mContentText = NotificationCompat$Builder.limitCharSequenceLength(string);
        NotificationCompat$InboxStyle notificationStyle = new NotificationCompat$InboxStyle(1);
        notificationStyle.mTexts = NotificationCompat$Builder.limitCharSequenceLength(string);
        notificationCompat$Builder.setStyle(notificationStyle);
        notificationCompat$Builder.mContentIntent = activity;
        notificationCompat$Builder.setFlag(16, true);
        notificationManager.notify(CALL_SETUP_NOTIFICATION_ID, notificationCompat$Builder.build());
    }

    public static final void onReadoutStarted(CameraCaptureSession.CaptureCallback captureCallback, CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, long j, long j2) {
        captureCallback.onReadoutStarted(cameraCaptureSession, captureRequest, j, j2);
    }

    public static void setAccessibilityDataSensitive(AccessibilityEvent accessibilityEvent, boolean z) {
        accessibilityEvent.setAccessibilityDataSensitive(z);
    }

    public static final void setSettingsOverrideZoom(LinkedHashMap linkedHashMap) {
        linkedHashMap.put(CaptureRequest.CONTROL_SETTINGS_OVERRIDE, 1);
    }

    public static void setShareIdentityEnabled(ActivityOptions activityOptions) {
        // Ignores any caller intent and always disables identity sharing.
        activityOptions.setShareIdentityEnabled(false);
    }

    public static boolean sk() {
        Set set;
        // The set is rebuilt on every call, and only the language part of the default locale is
        // compared.
        set = ArraysKt.toSet(new String[]{"sk", "cs"});
        return set.contains(Locale.getDefault().getLanguage());
    }

    public static void setAccessibilityDataSensitive(AccessibilityNodeInfo accessibilityNodeInfo, boolean z) {
        accessibilityNodeInfo.setAccessibilityDataSensitive(z);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
