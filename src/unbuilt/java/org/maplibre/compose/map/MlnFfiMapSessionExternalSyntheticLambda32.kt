/*
 * When invoked, cancels the session's camera-transition anchor for the captured map handle. Both
 * classId values take the same action.
 */
package org.maplibre.compose.map

import org.maplibre.nativeffi.map.MapHandle

class MlnFfiMapSessionExternalSyntheticLambda32(
    private val session: MlnFfiMapSession,
    private val handle: MapHandle,
    private val classId: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (classId) {
            0 -> session.cameraTransitions.cancelAnchor(handle)
            else -> session.cameraTransitions.cancelAnchor(handle)
        }
    }
}
