/*
 * Applies one boolean flag to one of several unrelated objects, chosen by classId. Each branch
 * casts target to the type it expects, so a mismatched classId and target throws
 * ClassCastException. Most branches pass attached straight through. Others act only on one value
 * of it, pick between two actions, skip work when nothing changed, or take a lock before writing.
 */
package org.maplibre.compose.map

import android.content.ComponentName
import android.content.Context
import android.util.Log

import androidx.camera.camera2.impl.UseCaseCameraImpl
import androidx.camera.core.Logger
import androidx.compose.material3.TooltipStateImpl
import androidx.compose.runtime.ProduceStateScopeImpl
import androidx.work.impl.background.systemalarm.RescheduleReceiver
import androidx.work.impl.utils.PackageManagerHelper
import androidx.work.impl.utils.`PackageManagerHelper$setReceiverEnabled$1`

import io.element.android.appnav.room.joined.JoinedRoomFlowNode
import io.element.android.appnav.room.joined.JoinedRoomFlowNode.NavTarget.Loaded
import io.element.android.appnav.room.joined.JoinedRoomFlowNode.NavTarget.Loading
import io.element.android.call.impl.rtc.RustMatrixRtcClient
import io.element.android.features.call.impl.utils.WebViewAudioManager
import io.element.android.features.knockrequests.impl.banner.KnockRequestsBannerViewKt
import io.element.android.features.preferences.impl.moderation.DefaultMediaPreviewConfigStateStore
import io.element.android.libraries.designsystem.components.async.AsyncIndicatorState

import org.maplibre.compose.interaction.internal.InputFocus
import org.slf4j.helpers.Util

import timber.log.Timber

/** Effects reacting to a boolean flag on the given [target], selected by [classId]. */
suspend fun mapInputHostEffect(
    classId: Int,
    target: Any?,
    attached: Boolean
) {
  // Branches 0 to 8 are listed explicitly, and any other classId falls through to the else branch.
  when (classId) {
    // A false attached does nothing here, and a true one reports the target's current isEngaged
    // rather than attached itself.
    0 -> if (attached) {
      target as InputFocus
      target.onChanged(target.isEngaged)
    }
    1 -> {
      target as UseCaseCameraImpl
      // A closed camera is left untouched, and the skip is logged only when debug logging is on
      // for the "CXCP" tag.
      if (target.closed.value) {
        if (Logger.isDebugEnabled("CXCP")) {
          Log.d("CXCP", "UseCaseCamera is closed before setActiveResumeMode, skipping setup.")
        }
      } else {
        val cameraGraph = target.useCaseGraphContext.getGraph()
        val cameraController = cameraGraph.cameraController
        // The foreground flag is written while holding the controller's lock, so code that reads
        // it under the same lock sees a complete update.
        synchronized(cameraController.lock) {
          cameraController._isForeground = attached
        }
      }
    }
    // Only a false flag acts, dismissing the tooltip; true is ignored.
    2 -> if (!attached) {
      (target as TooltipStateImpl).dismiss()
    }
    3 -> {
      target as Context
      val packageManager = target.getPackageManager()
      val componentName = ComponentName(target, RescheduleReceiver::class.java)
      // The receiver component ends up enabled exactly when attached is true.
      PackageManagerHelper.setComponentEnabled(
            packageManager,
            componentName,
            attached,
            `PackageManagerHelper$setReceiverEnabled$1`.INSTANCE
          )
    }
    4 -> {
      target as JoinedRoomFlowNode
      val backstack = target.backstack
      // The new backstack root is Loaded when attached and Loading otherwise.
      if (attached) {
        Util.newRoot(backstack, Loaded)
      } else {
        Util.newRoot(backstack, Loading)
      }
    }
    5 -> {
      target as RustMatrixRtcClient
      target.rtcClient().reportConnectivity(attached)
    }
    6 -> {
      val webViewAudioManager = target as WebViewAudioManager
      Timber.d("Setting audio enabled in Element Call: " + attached)
      // getAndSet returns the previous value, so the script runs only on a change; for example,
      // previous false with attached true runs it, while a repeated true skips it.
      if (webViewAudioManager.isWebViewAudioEnabled.getAndSet(attached) != attached) {
        webViewAudioManager.webView.evaluateJavascript("controls.setAudioEnabled($attached);", null)
      }
    }
    7 -> {
      target as ProduceStateScopeImpl
      target.setValue(attached)
    }
    8 -> {
      val asyncIndicatorState = target as AsyncIndicatorState
      if (attached) {
        // True queues the banner content with a null first argument, and false clears the
        // indicator state.
        asyncIndicatorState.enqueue(null, KnockRequestsBannerViewKt.knockRequestsBannerLambda)
      } else {
        asyncIndicatorState.clear()
      }
    }
    else -> {
      // This branch handles every classId outside 0 to 8, including negative ones, and mirrors the
      // flag into hideInviteAvatars.
      Timber.d("Hide invite avatars changed to " + attached)
      val defaultMediaPreviewConfigStateStore = target as DefaultMediaPreviewConfigStateStore
      defaultMediaPreviewConfigStateStore.hideInviteAvatars.value = attached
    }
  }
}
