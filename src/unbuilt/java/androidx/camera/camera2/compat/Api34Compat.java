package androidx.camera.camera2.compat;

import android.app.ActivityOptions;
import android.app.job.JobScheduler;
import android.content.Context;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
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

import java.util.LinkedHashMap;

import kotlin.ranges.RangesKt;

public abstract class Api34Compat {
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

    public static void setAccessibilityDataSensitive(AccessibilityNodeInfo accessibilityNodeInfo, boolean z) {
        accessibilityNodeInfo.setAccessibilityDataSensitive(z);
    }
}
