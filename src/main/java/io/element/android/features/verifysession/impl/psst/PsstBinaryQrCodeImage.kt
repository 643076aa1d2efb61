package io.element.android.features.verifysession.impl.psst

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import kotlin.math.floor

/** Draws [qrCodeData], binary, as a QR code in byte mode, dark modules on white. */
@Composable
fun PsstBinaryQrCodeImage(
    qrCodeData: ByteArray,
    contentDescription: String,
    size: Dp,
) {
    val matrix = remember(qrCodeData) { encodeQrCode(qrCodeData) }
    Canvas(
        modifier = Modifier
            .size(size)
            .semantics { this.contentDescription = contentDescription },
    ) {
        drawRect(Color.White)
        // Whole pixels a module, centred, as a code is shown to a camera.
        val cell = floor(this.size.width / matrix.width)
        val origin = floor((this.size.width - cell * matrix.width) / 2)
        for (y in 0 until matrix.height) {
            for (x in 0 until matrix.width) {
                if (matrix[x, y]) drawRect(Color.Black, Offset(origin + x * cell, origin + y * cell), Size(cell, cell))
            }
        }
    }
}
