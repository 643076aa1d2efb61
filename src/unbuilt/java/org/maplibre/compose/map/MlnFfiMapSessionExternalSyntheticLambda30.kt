/*
 * Builds a log message about a runtime event, with the wording chosen by classId. Case 0 uses
 * "unknown" when the event's message is blank.
 */
package org.maplibre.compose.map

import org.maplibre.nativeffi.runtime.RuntimeEvent

class MlnFfiMapSessionExternalSyntheticLambda30(
    private val event: RuntimeEvent,
    private val classId: Int,
) : Function0<Any?> {
    override fun invoke(): Any? = when (classId) {
    0 -> "MapLibre render error: ${event.message.ifBlank { "unknown" }}"

    1 -> "Failed to handle MapLibre event ${event.type}"

    2 -> "Unrecognized MapLibre event type ${event.type}"

    3 -> "Failed to handle offline event ${event.type}"

    else -> "Ignoring MapLibre event ${event.type} in the offline storage"

}
}
