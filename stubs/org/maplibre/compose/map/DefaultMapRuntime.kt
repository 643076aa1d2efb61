/*
 * Stand-in for the map library's default runtime (an unreleased build over a native renderer):
 * it makes snapshotters for a style.
 */
package org.maplibre.compose.map

import org.maplibre.compose.style.BaseStyle

object DefaultMapRuntime {
    fun createSnapshotter(style: BaseStyle): MapSnapshotterImplementation = MapSnapshotterImplementation(style)
}
