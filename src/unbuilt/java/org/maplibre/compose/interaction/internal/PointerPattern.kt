/*
 * Describes a pointer gesture trigger made of optional pointer types, button and modifier match,
 * where a null part accepts anything. matches tests an event against all three parts in order. A
 * Primary pattern also accepts a scroll event that lacks the primary button, as long as every
 * active pointer is an eraser, touch, stylus or unknown pointer.
 */
package org.maplibre.compose.interaction.internal

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.pointer.PointerType
import org.maplibre.compose.interaction.ModifierMatch
import org.maplibre.compose.interaction.PointerButton

internal data class PointerPattern(
    val pointerTypes: Set<PointerType>? = null,
    val button: PointerButton? = null,
    val modifiers: ModifierMatch? = null,
) {
    fun matches(
        activePointerTypes: Set<PointerType>,
        eventButtons: Set<PointerButton>,
        activeModifiers: Set<Key>,
        isScroll: Boolean,
    ): Boolean {
        // Every active pointer type must be allowed. An empty active set passes this check.
        if (pointerTypes != null) {
            for (activeType in activePointerTypes) {
                if (activeType !in pointerTypes) {
                    return false
                }
            }
        }
        if (button != null) {
            if (button !in eventButtons) {
                // For example, a touch scroll with no buttons matches Primary, while any mouse
                // pointer in the set fails. An empty pointer set also fails, through the else
                // branch.
                if (button == PointerButton.Primary && isScroll && activePointerTypes.isNotEmpty()) {
                    for (activeType in activePointerTypes) {
                        if (activeType != PointerType.Eraser &&
                            activeType != PointerType.Touch &&
                            activeType != PointerType.Stylus &&
                            activeType != PointerType.Unknown
                        ) {
                            return false
                        }
                    }
                } else {
                    return false
                }
            }
        }
        return modifiers == null || modifiers.matches(activeModifiers)
    }
}
