package io.element.android.features.verifysession.impl.psst

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.EncodeHintType
import com.google.zxing.ReaderException
import com.google.zxing.ResultMetadataType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.BitMatrix
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.qrcode.QRCodeMultiReader
import com.google.zxing.qrcode.QRCodeReader
import com.google.zxing.qrcode.QRCodeWriter
import eu.macet.psst.stub.StubCamera
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.withContext

/**
 * The camera's preview; while [scanningEnabled], each frame is searched for a QR code and the bytes
 * of the first one found go to [onDetected].
 */
@Composable
fun QrCodeCameraView(
    modifier: Modifier,
    onDetected: (ByteArray) -> Unit,
    scanningEnabled: Boolean,
) {
    val frame by StubCamera.frames.collectAsState()
    val currentOnDetected by rememberUpdatedState(onDetected)
    Box(modifier = modifier.background(Color.Black)) {
        frame?.let { Image(bitmap = it.asImageBitmap(), contentDescription = null, modifier = Modifier.fillMaxSize()) }
    }
    // As a camera view does, every frame is searched until one holds a code.
    LaunchedEffect(scanningEnabled) {
        if (!scanningEnabled) return@LaunchedEffect
        val data = StubCamera.frames.filterNotNull().mapNotNull { withContext(Dispatchers.Default) { decodeQrCode(it) } }.first()
        currentOnDetected(data)
    }
}

/** [data], binary, as a QR code in byte mode with its quiet zone. */
internal fun encodeQrCode(data: ByteArray): BitMatrix =
    // ISO-8859-1 maps each byte to one char and back, so the code carries the bytes unchanged.
    QRCodeWriter().encode(
        String(data, Charsets.ISO_8859_1),
        BarcodeFormat.QR_CODE,
        0,
        0,
        mapOf(EncodeHintType.CHARACTER_SET to Charsets.ISO_8859_1.name()),
    )

/** The bytes of the QR code in [bitmap], or null when it shows none. */
internal fun decodeQrCode(bitmap: Bitmap): ByteArray? {
    val pixels = IntArray(bitmap.width * bitmap.height)
    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
    val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))
    val hints = mapOf(DecodeHintType.TRY_HARDER to true)
    val result = try {
        QRCodeReader().decode(image, hints)
    } catch (e: ReaderException) {
        // As a scanner does, try every set of finder patterns in the frame, not only the likeliest
        // one: a code's data can hold a shape that looks like a finder pattern.
        try {
            QRCodeMultiReader().decodeMultiple(image, hints).first()
        } catch (e: ReaderException) {
            return null
        }
    }
    // Byte-mode segments hold the bytes as they were; a code without one holds text.
    @Suppress("UNCHECKED_CAST")
    val segments = result.resultMetadata?.get(ResultMetadataType.BYTE_SEGMENTS) as? List<ByteArray>
    return segments?.reduce { a, b -> a + b } ?: result.text.toByteArray(Charsets.ISO_8859_1)
}
