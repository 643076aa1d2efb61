package io.element.android.features.location.api.internal

import android.util.LruCache
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import io.element.android.features.location.api.Location
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.maplibre.compose.camera.CameraPosition
import org.maplibre.compose.map.DefaultMapRuntime
import org.maplibre.compose.map.MapSnapshotterImplementation
import org.maplibre.compose.style.BaseStyle
import org.maplibre.spatialk.geojson.Position

/**
 * Renders a static map (MapLibre snapshotter) to an [ImageBitmap], caching
 * by (location, zoom, theme, size, density).
 *
 * A single [MapSnapshotterImplementation] is reused per theme so several map
 * cards in one timeline only render the same thing once. One snapshot runs at
 * a time.
 */
object PsstStaticMapRenderer {
    /**
     * Capacity counts entries, not bytes: at most 32 bitmaps before the least recently used is
     * evicted.
     */
    private val cache = LruCache<Key, ImageBitmap>(32)

    private val snapshotters = mutableMapOf<Boolean, MapSnapshotterImplementation>()
    private val mutex = Mutex()

    suspend fun render(
        location: Location,
        zoom: Double,
        darkTheme: Boolean,
        size: DpSize,
        density: Density,
    ): ImageBitmap? {
        // Coordinates and zoom compare exactly, so any tiny difference is a separate cache entry.
        val key = Key(location.lat, location.lon, zoom, darkTheme, size, density.density)
        // Lock-free fast path; android.util.LruCache synchronizes its own get and put.
        cache.get(key)?.let { return it }
        return mutex.withLock {
            // Another caller may have rendered the same key while we waited for the lock.
            cache.get(key)?.let { return@withLock it }
            // Only read and written while holding the mutex, so a plain map is enough; it holds at
            // most two snapshotters, one per theme.
            val snapshotter = snapshotters.getOrPut(darkTheme) {
                DefaultMapRuntime.createSnapshotter(
                    style = BaseStyle.Uri(
                        if (darkTheme) "https://maps.example/styles/dark" else "https://maps.example/styles/liberty"
                    ),
                )
            }
            val bitmap = snapshotter.capture(size = size) {
                camera = CameraPosition(
                    target = Position(
                        longitude = location.lon,
                        latitude = location.lat,
                    ),
                    zoom = zoom,
                )
                // The explicit receiver assigns the capture scope's density; the bare name would
                // mean the parameter.
                this.density = density
            }
            cache.put(key, bitmap)
            bitmap
        }
    }

    private data class Key(
        val lat: Double,
        val lon: Double,
        val zoom: Double,
        val darkMode: Boolean,
        val size: DpSize,
        val density: Float,
    )
}
