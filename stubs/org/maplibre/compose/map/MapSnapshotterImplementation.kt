/*
 * Stand-in for the map library's snapshotter (an unreleased build over a native renderer that draws
 * map tiles of the style). It fetches nothing: it draws a plain image of the requested pixel size
 * (size times density) in the style's colours (dark when the style's address names dark, else
 * light), with a grid fixed to the map whose spacing follows the camera's zoom, and a mark at the
 * centre, where the camera puts its target.
 */
package org.maplibre.compose.map

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import org.maplibre.compose.camera.CameraPosition
import org.maplibre.compose.style.BaseStyle
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.tan

class MapSnapshotterImplementation internal constructor(style: BaseStyle) {
    private val dark = when (style) {
        is BaseStyle.Uri -> "dark" in style.uri
    }

    class CaptureScope {
        lateinit var camera: CameraPosition
        lateinit var density: Density
    }

    fun capture(size: DpSize, block: CaptureScope.() -> Unit): ImageBitmap {
        val scope = CaptureScope().apply(block)
        val width: Int
        val height: Int
        with(scope.density) {
            width = size.width.roundToPx().coerceAtLeast(1)
            height = size.height.roundToPx().coerceAtLeast(1)
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(if (dark) 0xFF1E2226.toInt() else 0xFFF2EFE9.toInt())
        // Web Mercator: the world is TILE * 2^zoom pixels wide and the target's world pixel is at the
        // centre of the image; a grid cell is a quarter tile, from 1x to 2x GRID between zoom levels.
        val tile = TILE * scope.density.density
        val world = tile * 2.0.pow(scope.camera.zoom)
        val target = scope.camera.target
        val latitude = Math.toRadians(target.latitude)
        val x = (target.longitude + 180) / 360 * world
        val y = (1 - ln(tan(latitude) + 1 / cos(latitude)) / PI) / 2 * world
        val step = GRID * scope.density.density * 2.0.pow(scope.camera.zoom - floor(scope.camera.zoom))
        val grid = Paint().apply {
            color = if (dark) 0xFF3A4048.toInt() else 0xFFCFC8BC.toInt()
            strokeWidth = scope.density.density
        }
        var gx = width / 2.0 - x.mod(step)
        while (gx > 0) gx -= step
        while (gx < width) {
            canvas.drawLine(gx.toFloat(), 0f, gx.toFloat(), height.toFloat(), grid)
            gx += step
        }
        var gy = height / 2.0 - y.mod(step)
        while (gy > 0) gy -= step
        while (gy < height) {
            canvas.drawLine(0f, gy.toFloat(), width.toFloat(), gy.toFloat(), grid)
            gy += step
        }
        val mark = Paint().apply {
            color = 0xFFE5484D.toInt()
            isAntiAlias = true
        }
        canvas.drawCircle(width / 2f, height / 2f, MARK_RADIUS * scope.density.density, mark)
        return bitmap.asImageBitmap()
    }

    private companion object {
        const val TILE = 256.0
        const val GRID = TILE / 4
        const val MARK_RADIUS = 6f
    }
}
