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
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

/** Draws [qrCodeData], binary, as a QR code in byte mode, dark modules on white. */
@Composable
fun PsstBinaryQrCodeImage(
    qrCodeData: ByteArray,
    contentDescription: String,
    size: Dp,
) {
    // ISO-8859-1 maps each byte to one char and back, so the code carries the bytes unchanged.
    val matrix = remember(qrCodeData) {
        QRCodeWriter().encode(
            String(qrCodeData, Charsets.ISO_8859_1),
            BarcodeFormat.QR_CODE,
            0,
            0,
            mapOf(EncodeHintType.CHARACTER_SET to Charsets.ISO_8859_1.name()),
        )
    }
    Canvas(
        modifier = Modifier
            .size(size)
            .semantics { this.contentDescription = contentDescription },
    ) {
        drawRect(Color.White)
        val cell = this.size.width / matrix.width
        for (y in 0 until matrix.height) {
            for (x in 0 until matrix.width) {
                if (matrix[x, y]) drawRect(Color.Black, Offset(x * cell, y * cell), Size(cell, cell))
            }
        }
    }
}
