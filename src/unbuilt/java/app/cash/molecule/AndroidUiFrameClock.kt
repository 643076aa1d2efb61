package app.cash.molecule

import android.view.Choreographer
import androidx.compose.runtime.`Latch$await$2$2`
import androidx.compose.runtime.MonotonicFrameClock
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A [MonotonicFrameClock] for driving recompositions from an Android [Choreographer].
 *
 * If [withFrameNanos] is called when the calling [AndroidUiDispatcher] uses the same
 * [Choreographer] as [choreographer], the frame callback is queued with that dispatcher's
 * frame work instead of being posted separately.
 */
class AndroidUiFrameClock(
  val choreographer: Choreographer,
) : MonotonicFrameClock {
  override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R {
    // This is null under any other interceptor, which forces the direct posting path below.
    val dispatcher = currentCoroutineContext()[ContinuationInterceptor] as? AndroidUiDispatcher
    return suspendCancellableCoroutine { cont ->
      val callback = `AndroidUiFrameClock$withFrameNanos$2$callback$1`(cont, this, onFrame, 0)
      // Joining the dispatcher's frame batch is only valid when both share one Choreographer.
      // Otherwise the callback is posted on its own.
      if (dispatcher != null && dispatcher.choreographer == choreographer) {
        synchronized(dispatcher.lock) {
          dispatcher.toRunOnFrame.add(callback)
          // The flag is read and set under the lock, so one dispatch callback is posted per frame
          // however many callbacks queue up.
          if (!dispatcher.scheduledFrameDispatch) {
            dispatcher.scheduledFrameDispatch = true
            dispatcher.choreographer.postFrameCallback(dispatcher.dispatchCallback)
          }
        }
        cont.invokeOnCancellation(`Latch$await$2$2`(10, dispatcher, callback))
      } else {
        choreographer.postFrameCallback(callback)
        cont.invokeOnCancellation(`Latch$await$2$2`(11, this, callback))
      }
    }
  }
}
