/*
 * Stand-in for the device's camera: hands the frames it sees, as bitmaps, to the camera preview
 * (QrCodeCameraView). Under Robolectric there is no camera; a test holds a QR code up to it instead.
 */
package eu.macet.psst.stub

import android.graphics.Bitmap
import android.graphics.Color
import io.element.android.features.verifysession.impl.psst.encodeQrCode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object StubCamera {
    private val frame = MutableStateFlow<Bitmap?>(null)

    /** What the camera sees now; null while nothing is in front of it. */
    val frames: StateFlow<Bitmap?> = frame

    /** Holds a screen that shows [data] as a QR code in front of the camera, 8 pixels a module. */
    fun showQrCode(data: ByteArray) {
        val matrix = encodeQrCode(data)
        val scale = 8
        val pixels = IntArray(matrix.width * scale * matrix.height * scale) { i ->
            val x = i % (matrix.width * scale) / scale
            val y = i / (matrix.width * scale) / scale
            if (matrix[x, y]) Color.BLACK else Color.WHITE
        }
        frame.value = Bitmap.createBitmap(pixels, matrix.width * scale, matrix.height * scale, Bitmap.Config.ARGB_8888)
    }
}
