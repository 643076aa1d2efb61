package org.maplibre.compose.overlay

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import org.maplibre.compose.location.LocationMeasurement

/**
 * Flow collector used by the expanding attribution button. Depending on [kind] it collapses the
 * attribution on every emitted value, forwards location measurements to the callback held in
 * [state], or updates the expanded state from interaction events.
 *
 * @param state The state that is updated or whose callback is invoked.
 */
public class ExpandingAttributionCollector(
    private val state: MutableState<*>,
    private val kind: Int,
) : FlowCollector<Any?> {

    /**
     * Handles an emitted value. For interactions, the expanded state is set to true if the
     * interaction is a drag start or a press, and to false otherwise.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // Kind 0 collapses on any value; kind 1 requires state to hold a suspend
        // LocationMeasurement callback and every value to be a measurement, otherwise the cast
        // throws; any other kind requires a Boolean state.
        when (kind) {
            0 -> (state as MutableState<Boolean>).value = false
            1 -> (state.value as suspend (LocationMeasurement) -> Unit)(value as LocationMeasurement)
            else -> {
                // A null value, or any other interaction such as a release, collapses.
                val interaction = value as Interaction?
                (state as MutableState<Boolean>).value = when (interaction) {
                    is DragInteraction.Start, is PressInteraction.Press -> true
                    else -> false
                }
            }
        }
    }

}
