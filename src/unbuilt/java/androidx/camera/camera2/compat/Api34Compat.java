/*
 * Static helpers that forward to Android platform calls added in API level 34, covering text line
 * height, input-method cursor bounds, device-bound contexts, a namespaced job scheduler,
 * accessibility, fling velocity, camera capture callbacks and gainmap detection. The methods share
 * no state and need no call order. Only hasUltraHdrContent checks the SDK version itself; the
 * others call the newer APIs directly, so callers may use them only where those APIs exist.
 */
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

/**
 * Holds only static members; being abstract, it cannot be instantiated directly.
 */
public abstract class Api34Compat {
    public static void setLineHeight(TextView textView, int unit, float lineHeight) {
        textView.setLineHeight(unit, lineHeight);
    }

    public static final void addVisibleLineBounds(CursorAnchorInfo.Builder builder, TextLayoutResult textLayoutResult, Rect rect) {
        int line;
        int bottomLine;
        // An empty rect has zero or negative width or height, and returns before any bounds are
        // added.
        if (rect.isEmpty()) {
            return;
        }
        MultiParagraph multiParagraph = textLayoutResult.multiParagraph;
        // The upper bound is floored at 0 so that coerceIn still gets a valid range when the text
        // has no lines.
        int lastLine = multiParagraph.lineCount - 1;
        if (lastLine < 0) {
            lastLine = 0;
        }
        // Clamping keeps both indices within the text's lines: with 3 lines, lastLine is 2, so an
        // index of 5 becomes 2 and -1 becomes 0.
        line = RangesKt.coerceIn(multiParagraph.getLineForVerticalPosition(rect.top), 0, lastLine);
        bottomLine = RangesKt.coerceIn(multiParagraph.getLineForVerticalPosition(rect.bottom), 0, lastLine);
        // The loop runs only when the top maps to a line at or before the bottom. Otherwise
        // nothing is added.
        if (line <= bottomLine) {
            while (true) {
                // Horizontal extents come from the layout result and vertical extents from the
                // multi-paragraph, all for the same line index.
                builder.addVisibleLineBounds(textLayoutResult.getLineLeft(line), multiParagraph.getLineTop(line), textLayoutResult.getLineRight(line), multiParagraph.getLineBottom(line));
                if (line == bottomLine) {
                    return;
                } else {
                    line++;
                }
            }
        }
    }

    public static Context createDeviceContext(Context context, int deviceId) {
        return context.createDeviceContext(deviceId);
    }

    public static JobScheduler forNamespace(JobScheduler jobScheduler) {
        // Jobs scheduled through the returned scheduler belong to this fixed namespace, apart from
        // jobs in the app's other namespaces.
        JobScheduler forNamespace = jobScheduler.forNamespace("androidx.work.systemjobscheduler");
        // getClass() acts as a null check here and throws immediately if the namespaced scheduler
        // is null.
        forNamespace.getClass();
        return forNamespace;
    }

    public static AccessibilityNodeInfo.AccessibilityAction getActionScrollInDirection() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION;
    }

    /**
     * The tracker returns velocity for the given MotionEvent axis from its last
     * computeCurrentVelocity call.
     */
    public static float getAxisVelocity(VelocityTracker velocityTracker, int axis) {
        return velocityTracker.getAxisVelocity(axis);
    }

    /**
     * Writes the bounds into the caller's rect instead of returning a new one.
     */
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

    /**
     * Same as getDeviceId but without the up-front null check.
     */
    public static int getDeviceId$1(Context context) {
        return context.getDeviceId();
    }

    /**
     * The threshold depends on the input device, the motion axis and the input source together.
     */
    public static int getScaledMaximumFlingVelocity(ViewConfiguration viewConfiguration, int inputDeviceId, int axis, int source) {
        return viewConfiguration.getScaledMaximumFlingVelocity(inputDeviceId, axis, source);
    }

    public static int getScaledMinimumFlingVelocity(ViewConfiguration viewConfiguration, int inputDeviceId, int axis, int source) {
        return viewConfiguration.getScaledMinimumFlingVelocity(inputDeviceId, axis, source);
    }

    /**
     * Always false below API 34, where gainmaps are not checked.
     */
    public static final boolean hasUltraHdrContent(ImageBitmap imageBitmap) {
        // Bitmap.hasGainmap exists only from API 34, so the guard is what keeps older devices from
        // reaching it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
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
     * Forwards the readout-start event unchanged, including its timestamp and frame number.
     */
    public static final void onReadoutStarted(CameraCaptureSession.CaptureCallback captureCallback, CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, long timestamp, long frameNumber) {
        captureCallback.onReadoutStarted(cameraCaptureSession, captureRequest, timestamp, frameNumber);
    }

    public static void setAccessibilityDataSensitive(AccessibilityEvent accessibilityEvent, boolean dataSensitive) {
        accessibilityEvent.setAccessibilityDataSensitive(dataSensitive);
    }

    /**
     * Map.put replaces any settings-override value already stored for this key with the zoom
     * override.
     */
    public static final void setSettingsOverrideZoom(LinkedHashMap linkedHashMap) {
        linkedHashMap.put(CaptureRequest.CONTROL_SETTINGS_OVERRIDE, CaptureRequest.CONTROL_SETTINGS_OVERRIDE_ZOOM);
    }

    public static void setShareIdentityEnabled(ActivityOptions activityOptions) {
        // Ignores any caller intent and always disables identity sharing.
        activityOptions.setShareIdentityEnabled(false);
    }

    /**
     * Overload of the event variant above that marks a node instead of an event.
     */
    public static void setAccessibilityDataSensitive(AccessibilityNodeInfo accessibilityNodeInfo, boolean dataSensitive) {
        accessibilityNodeInfo.setAccessibilityDataSensitive(dataSensitive);
    }
}
