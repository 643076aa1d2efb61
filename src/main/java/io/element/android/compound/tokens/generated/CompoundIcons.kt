/*
 * Builds the verified vector once, on first access; Verified() returns that same ImageVector on
 * every call.
 */
package io.element.android.compound.tokens.generated

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

object CompoundIcons {
    private val verified: ImageVector by lazy {
        // Placeholder art: one filled circle.
        ImageVector.Builder(name = "Verified", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f)
            .path(fill = SolidColor(Color.Black)) {
                moveTo(12f, 2f)
                // From the top point (12, 2), one arc of radius 10 runs down to (12, 22) and a
                // second runs back up, filling a circle around (12, 12) in the 24-unit viewport.
                arcToRelative(10f, 10f, 0f, isMoreThanHalf = true, isPositiveArc = true, dx1 = 0f, dy1 = 20f)
                arcToRelative(10f, 10f, 0f, isMoreThanHalf = true, isPositiveArc = true, dx1 = 0f, dy1 = -20f)
                close()
            }
            .build()
    }

    fun Verified(): ImageVector = verified
}
