/*
 * Runs one of five unrelated actions chosen by classId, using a captured subject and a Long whose
 * meaning depends on the case. The actions install a render lease on a session, create a text
 * field state, build a shader at a packed size, format a frame-failure message, or check a
 * buffer's length. The last case throws IllegalArgumentException when the buffer's length is less
 * than number.
 */
package org.maplibre.compose.map

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.internal.undo.UndoManager
import androidx.compose.runtime.NestedContentMap
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ShaderBrush
import org.maplibre.compose.mlnffi.AndroidMlnFfiSurfaceController
import org.maplibre.nativeffi.render.NativeBuffer

class MlnFfiMapSessionExternalSyntheticLambda45(
    private val subject: Any?,
    private val number: Long,
    private val classId: Int,
) : Function0<Any?> {
    override fun invoke(): Any? = when (classId) {
        0 ->
            (subject as MlnFfiMapSession).let { session ->
                session.ownerThreadRenderLease = RenderLease(number)
            }

        // number is passed straight through as the second TextFieldState argument, and editing
        // starts from an UndoManager with empty lists.
        1 ->
            (subject as String).let { text ->
                TextFieldState(
                    text,
                    number,
                    NestedContentMap(
                        null,
                        UndoManager(emptyList(), emptyList(), 100),
                    ),
                )
            }

        // number holds the packed width and height bits of the size.
        2 -> (subject as ShaderBrush).createShader(
            Size(Float.fromBits((number ushr 32).toInt()), Float.fromBits(number.toInt()))
        )

        // recoveryAttempts is read when the message is built. For example, a controller with one
        // recovery attempt gives "attempt 1 of 3".
        3 ->
            (subject as AndroidMlnFfiSurfaceController).let { controller ->
                "Android map frame $number failed; rebuilding the render session (attempt ${controller.recoveryAttempts} of 3)"
            }

        else ->
            (subject as NativeBuffer).let { buffer ->
                require(buffer.length >= number) { "buffer is smaller than required byte length" }
            }
    }
}
