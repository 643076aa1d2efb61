/*
 * Passes each collection of the upstream flow through one of three wrapping collectors, chosen by
 * classId: 0, 1, or any other value. A new wrapper is built on every collect call, so values go
 * from the upstream, through that wrapper, to the caller's collector.
 */
package androidx.work.impl.workers

import com.bumble.appyx.core.`FlowExtKt$withPrevious$$inlined$filter$1$2`
import io.element.android.features.invite.impl.SeenRoomIdsMapCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.`FlowKt__TransformKt$filterNotNull$$inlined$unsafeTransform$1$2`

class `ConstraintTrackingWorkerKt$awaitConstraintsNotMet$$inlined$filterIsInstance$1`(
  val upstream: Flow<Any?>,
  val classId: Int,
) : Flow<Any?> {
  /**
   * Nothing runs until collect is called, and each call collects the upstream once, inside the
   * caller's coroutine.
   */
  override suspend fun collect(collector: FlowCollector<Any?>) {
    // The wrapping collector is chosen by the merged variant id
    when (classId) {
      0 -> upstream.collect(`FlowExtKt$withPrevious$$inlined$filter$1$2`(collector, 4))
      1 -> upstream.collect(SeenRoomIdsMapCollector(collector, 17))
      else -> upstream.collect(`FlowKt__TransformKt$filterNotNull$$inlined$unsafeTransform$1$2`(collector, 2))
    }
  }
}
