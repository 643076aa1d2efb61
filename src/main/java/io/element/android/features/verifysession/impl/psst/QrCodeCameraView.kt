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
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.ReaderException
import com.google.zxing.ResultMetadataType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import eu.macet.psst.stub.StubCamera
import kotlinx.coroutines.Dispatchers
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
    LaunchedEffect(frame, scanningEnabled) {
        val bitmap = frame ?: return@LaunchedEffect
        if (!scanningEnabled) return@LaunchedEffect
        withContext(Dispatchers.Default) { decodeQrCode(bitmap) }?.let { currentOnDetected(it) }
    }
}

/** The bytes of the QR code in [bitmap], or null when it shows none. */
internal fun decodeQrCode(bitmap: Bitmap): ByteArray? {
    val pixels = IntArray(bitmap.width * bitmap.height)
    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
    val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))
    val result = try {
        QRCodeReader().decode(image, mapOf(DecodeHintType.TRY_HARDER to true))
    } catch (e: ReaderException) {
        return null
    }
    // Byte-mode segments hold the bytes as they were; a code without one holds text.
    @Suppress("UNCHECKED_CAST")
    val segments = result.resultMetadata?.get(ResultMetadataType.BYTE_SEGMENTS) as? List<ByteArray>
    return segments?.reduce { a, b -> a + b } ?: result.text.toByteArray(Charsets.ISO_8859_1)
}
