/*
 * Each invoke returns a fresh result of _SegmentedByteString.listOf applied to the held decoder
 * factory; both classId branches make the same call.
 */
package coil3

import coil3.decode.Decoder
import okio._SegmentedByteString

class `ComponentRegistry$Builder$$ExternalSyntheticLambda1`(
  val factory: Decoder.Factory,
  val classId: Int,
) : Function0<Any?> {
  override fun invoke(): Any? {
    return when (classId) {
      0 -> _SegmentedByteString.listOf(factory)
      else -> _SegmentedByteString.listOf(factory)
    }
  }
}
