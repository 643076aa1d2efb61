/*
 * Describes the map viewport as a camera position, edge padding and a packed DpSize, with value
 * equality over all three fields.
 */
package org.maplibre.compose.map;

import androidx.compose.ui.unit.DpSize;

import org.maplibre.compose.camera.CameraPosition;
import org.maplibre.nativeffi.camera.EdgeInsets;

/**
 * Camera position, padding and size of the map viewport.
 */
public final class MapViewportGeometry {
    public final CameraPosition camera;
    public final EdgeInsets padding;
    /**
     * Packed DpSize stored as a long; read it through the DpSize helpers, not as plain numbers.
     */
    public final long size;

    public MapViewportGeometry(CameraPosition camera, EdgeInsets padding, long size) {
        this.camera = camera;
        this.padding = padding;
        this.size = size;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof MapViewportGeometry) {
            MapViewportGeometry that = (MapViewportGeometry) obj;
            // The size is compared through DpSize.equals_impl0, not as a raw long.
            return camera.equals(that.camera) && padding.equals(that.padding) && DpSize.equals_impl0(size, that.size);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Equal to ((camera * 31 + padding) * 31) + size hash, the usual order of 31-based field
        // hashing.
        return Long.hashCode(size) + ((padding.hashCode() + (camera.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "MapViewportGeometry(camera=" + camera + ", padding=" + padding + ", size=" + DpSize.toString_impl(size) + ")";
    }
}
