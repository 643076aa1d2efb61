/*
 * Stand-in for the map library's camera position (an unreleased build over a native renderer):
 * the point at the centre of the map and the zoom level.
 */
package org.maplibre.compose.camera

import org.maplibre.spatialk.geojson.Position

class CameraPosition(val target: Position, val zoom: Double)
