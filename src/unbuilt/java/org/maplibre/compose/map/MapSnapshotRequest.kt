/*
 * Describes one static map snapshot: a size in dp, a camera position built from the captured
 * location and zoom, and the captured density. The init block rejects any size, density or font
 * scale that is not finite and positive as soon as a request is built. Equality covers size,
 * camera and density, while hashCode and toString also mix in a fixed left-to-right layout
 * direction and an opaque background.
 */
package org.maplibre.compose.map

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import io.element.android.features.location.api.internal.`PsstStaticMapRenderer$$ExternalSyntheticLambda0`

import org.maplibre.compose.camera.CameraPosition
import org.maplibre.spatialk.geojson.Position

// The captured arguments hold the location, the zoom and the density of the snapshot.
class MapSnapshotRequest(
    val size: DpSize,
    snapshotArgs: `PsstStaticMapRenderer$$ExternalSyntheticLambda0`,
) {
    /**
     * Position takes longitude first, so lon is passed before lat.
     */
    val cameraPosition: CameraPosition =
        CameraPosition(Position(snapshotArgs.`f$0`.lon, snapshotArgs.`f$0`.lat), snapshotArgs.`f$1`)
    val density: Density = snapshotArgs.`f$2`

    init {
        // isFinite rules out NaN and infinity; infinity would pass the > 0.dp comparison alone. A
        // failed check throws IllegalArgumentException.
        require(size.width.value.isFinite() && size.width > 0.dp) {
            "Snapshot width must be finite and positive, was ${size.width}"
        }
        require(size.height.value.isFinite() && size.height > 0.dp) {
            "Snapshot height must be finite and positive, was ${size.height}"
        }
        require(density.density.isFinite() && density.density > 0f) {
            "Snapshot density must be finite and positive, was ${density.density}"
        }
        require(density.fontScale.isFinite() && density.fontScale > 0f) {
            "Snapshot font scale must be finite and positive, was ${density.fontScale}"
        }
    }

    abstract class Builder

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MapSnapshotRequest) return false
        return size == other.size &&
            cameraPosition == other.cameraPosition &&
            density == other.density
    }

    override fun hashCode(): Int {
        var result = size.hashCode()
        result = 31 * result + cameraPosition.hashCode()
        result = 31 * result + density.hashCode()
        // These two terms add the same amount to every hash, so hashCode stays consistent with
        // equals, which ignores them.
        result = 31 * result + LayoutDirection.Ltr.hashCode()
        result = 31 * result + false.hashCode()
        return result
    }

    override fun toString(): String =
        "MapSnapshotRequest(size=$size, cameraPosition=$cameraPosition, density=$density, " +
            "layoutDirection=${LayoutDirection.Ltr}, transparent=false)"
}
