/*
 * Routes a single callback argument into a captured MutableState, with the branch chosen by
 * classId. Many branches cast the input and store it as is. Others convert it first: a Throwable
 * becomes AsyncAction.Failure, a Boolean becomes a ScanUi value, a painter state becomes a success
 * flag. A few branches instead read the state as a presentation, a handler function or a camera
 * provider. Every branch returns Unit except the DisposableEffectScope ones, and a wrong input
 * type throws ClassCastException.
 */
package org.maplibre.compose.map

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.focus.FocusStateImpl
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.IntSize

import coil3.compose.AsyncImagePainter

import io.element.android.emojibasebindings.Emoji
import io.element.android.features.rageshake.api.screenshot.ImageResult
import io.element.android.features.verifysession.impl.psst.ScanUi
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.matrix.ui.room.address.RoomAddressValidity
import io.element.android.libraries.textcomposer.TextComposerLinkDialogItemContent

/** Single-argument callbacks that write into a [MutableState], selected by [classId]. */
class MapInputHostStateCallback(private val state: MutableState<Any?>, private val classId: Int) :
    Function1<Any?, Any?> {
  override fun invoke(input: Any?): Any? {
    when (classId) {
      // The state is only read here, never written; a null presentation or a null onEngagedChanged
      // means the flag is dropped.
      0 -> {
        val engaged = input as Boolean
        val presentation = state.value as ComposeMapPresentation?
        if (presentation != null) {
          val onEngagedChanged = presentation.onEngagedChanged
          if (onEngagedChanged != null) {
            onEngagedChanged.invoke(engaged)
          }
        }
        return Unit
      }
      1 -> {
        state.value = input as Float
        return Unit
      }
      // Any failure resets the state to false, and the Throwable itself is discarded.
      2 -> {
        input as Throwable
        state.value = false
        return Unit
      }
      // Branches 3 to 6 behave identically, replacing the state with a Failure that wraps the
      // error.
      3 -> {
        state.value = AsyncAction.Failure(input as Throwable)
        return Unit
      }
      4 -> {
        state.value = AsyncAction.Failure(input as Throwable)
        return Unit
      }
      5 -> {
        state.value = AsyncAction.Failure(input as Throwable)
        return Unit
      }
      6 -> {
        state.value = AsyncAction.Failure(input as Throwable)
        return Unit
      }
      // Here the state holds a handler rather than data, and the result is passed to it without
      // changing the state.
      7 -> {
        val result = input as ImageResult
        (state.value as (ImageResult) -> Unit).invoke(result)
        return Unit
      }
      8 -> {
        state.value = input as RoomAddressValidity
        return Unit
      }
      9 -> {
        // True maps to Scanning and false to PermissionDenied.
        state.value = if (input as Boolean) ScanUi.Scanning else ScanUi.PermissionDenied
        return Unit
      }
      10 -> {
        input as DisposableEffectScope
        // Branch 10 and the else branch are the only ones that return a value other than Unit, an
        // onDispose result built on this same state with 2 or 0 as its selector.
        return MlnFfiMapPresentationKtRememberOnDispose(state, 2)
      }
      11 -> {
        state.value = input as TextLayoutResult
        return Unit
      }
      12 -> {
        // The cast accepts only the Success state, so any other painter state throws instead of
        // clearing the flag.
        input as AsyncImagePainter.State.Success
        state.value = false
        return Unit
      }
      13 -> {
        state.value = input as Boolean
        return Unit
      }
      14 -> {
        state.value = input as Boolean
        return Unit
      }
      15 -> {
        val focusState = input as FocusStateImpl
        state.value = focusState.hasFocus
        return Unit
      }
      16 -> {
        val size = input as IntSize
        state.value = size
        return Unit
      }
      17 -> {
        state.value = input as Emoji
        return Unit
      }
      18 -> {
        state.value = input as Emoji
        return Unit
      }
      19 -> {
        // Branches 19 and 20 accept any painter state; for example, Loading stores false and
        // Success stores true.
        val painterState = input as AsyncImagePainter.State
        state.value = painterState is AsyncImagePainter.State.Success
        return Unit
      }
      20 -> {
        val painterState = input as AsyncImagePainter.State
        state.value = painterState is AsyncImagePainter.State.Success
        return Unit
      }
      21 -> {
        state.value = input as Boolean
        return Unit
      }
      22 -> {
        // If a provider is stored, all its bound use cases are unbound, and the state is then
        // cleared so a later call finds null and skips the unbind.
        input as PreviewView
        val provider = state.value as ProcessCameraProvider?
        if (provider != null) {
          provider.lifecycleCameraProvider.unbindAll()
        }
        state.value = null
        return Unit
      }
      23 -> {
        val size = input as IntSize
        state.value = size
        return Unit
      }
      24 -> {
        state.value = input as String
        return Unit
      }
      25 -> {
        state.value = input as String
        return Unit
      }
      26 -> {
        state.value = input as String
        return Unit
      }
      27 -> {
        state.value = input as String
        return Unit
      }
      28 -> {
        // Adds exactly one item to the lazy list, whose content is built from this same state with
        // selector 2.
        val content = input as LazyListIntervalContent
        val itemContent = TextComposerLinkDialogItemContent(state, 2)
        content.item(content = ComposableLambdaImpl(-1319153563, itemContent, true))
        return Unit
      }
      else -> {
        input as DisposableEffectScope
        return MlnFfiMapPresentationKtRememberOnDispose(state, 0)
      }
    }
  }
}
